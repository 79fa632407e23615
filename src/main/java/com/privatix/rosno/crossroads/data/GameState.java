/*
 * Tracks one play session: level, junction layout, time limit and scores. Each level's layout
 * comes from JunctionGenerator with the level index, alongside a copy that removeWaiting shrinks
 * as routes leave. startNewRound advances the level, shortens the limit and rebuilds both layouts,
 * while addScore, decreasePenalty and discardPending settle each round's score.
 */
package com.privatix.rosno.crossroads.data;

import com.privatix.rosno.crossroads.model.Car;
import com.privatix.rosno.crossroads.model.Junction;
import com.privatix.rosno.crossroads.model.JunctionGenerator;
import com.privatix.rosno.crossroads.model.Route;
import com.privatix.rosno.crossroads.model.Tram;

import java.io.Serializable;
import java.util.Random;

public final class GameState implements Serializable
{
    // ========================================================================
    // Fields
    // ========================================================================

    private int levelIndex = 0;

    private final JunctionGenerator layoutGenerator;

    private Junction currentLayout;

    private Junction waitingLayout;

    private int timeLimit;

    private int pendingScore;

    private long totalScore;

    private int bonus;

    /**
     * Only ever zero or a negative multiple of 7: it starts at 0, each new round clears it, and
     * decreasePenalty subtracts 7.
     */
    private int penalty;

    private final Random random = new Random();

    // ========================================================================
    // Constructor
    // ========================================================================

    public GameState(final GameConfig configuration)
    {
        this.timeLimit = 20;
        this.pendingScore = 0;
        this.totalScore = 0L;
        this.bonus = 0;
        this.penalty = 0;

        this.layoutGenerator = new JunctionGenerator(configuration);
        loadLayouts();
    }

    // ========================================================================
    // Getter and Setter Methods
    // ========================================================================

    public final int getTimeLimit()
    { return timeLimit; }

    public final Junction getCurrentLayout()
    { return currentLayout; }

    public final Junction getWaitingLayout()
    { return waitingLayout; }

    public final int getPenalty()
    { return penalty; }

    /**
     * The raw value turns negative after a penalty; callers then read 0.
     */
    public final int getPendingScore()
    { return (pendingScore < 0 ? 0 : pendingScore); }

    public final long getTotalScore()
    { return totalScore; }

    public final int getBonus()
    { return bonus; }

    public final int getLevelNumber()
    { return (levelIndex + 1); }

    // ========================================================================
    // Methods
    // ========================================================================

    /** Строит перекрёсток уровня и его рабочую копию. */
    private void loadLayouts()
    {
        this.currentLayout = layoutGenerator.generate(levelIndex);
        this.waitingLayout = currentLayout.copy();
    }

    public final void startNewRound()
    {
        this.pendingScore = 0;
        this.bonus = 0;
        this.penalty = 0;

        this.levelIndex++;
        // The limit drops by one per round down to a floor of 5: from 20 it reaches 5 after 15
        // rounds, not counting bonus additions.
        if (timeLimit > 5)
        { timeLimit--; }

        loadLayouts();
    }

    public final void addScore(final int secondsUsed)
    {
        // With no penalty, 5 or fewer seconds earns 10 points and adds one to the time limit, 6 to
        // 10 seconds earns 7, and more earns 1. With a penalty the base is 0 and the negative
        // penalty is added, so after two decreasePenalty calls points is -14 and totalScore falls
        // by 14.
        int points = 1;
        if (penalty == 0)
        {
            if (secondsUsed <= 10)
            {
                if (secondsUsed > 5)
                { points = 7; }
                else
                { bonus = 1; timeLimit += bonus; points = 10; }
            }
            else
            { points = 1; }
        }
        else
        { points = 0; }

        points += penalty;
        totalScore += points;
        pendingScore = points;
    }
    
    public final void decreasePenalty()
    { this.penalty -= 7; }

    public final void removeWaiting(final Route route)
    {
        // route must be a Tram or a Car; any other Route fails the cast.
        if (route instanceof Tram)
        { waitingLayout.removeTram((Tram)route); }
        else
        { waitingLayout.removeCar((Car)route); }
    }

    /**
     * nextInt(100) gives 0 to 99, and 70 of those values pass, so the result is true about 70% of
     * the time.
     */
    public final boolean rollChance()
    { return random.nextInt(100) < 70; }

    public final void refreshLayouts()
    { loadLayouts(); }

    /**
     * Subtracts the raw pendingScore rather than the clamped getter value, so a negative pending
     * score is added back.
     */
    public final void discardPending()
    { totalScore -= pendingScore; }

    public final void reset()
    {
        this.timeLimit = 20;
        this.totalScore = 0L;
        this.pendingScore = 0;
        // -1 makes the next startNewRound bring the index back to 0; penalty and both layouts are
        // left as they are.
        this.levelIndex = -1;
        this.bonus = 0;
    }
}
