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

    private Junction nextLayout;

    private int spawnInterval;

    private int pendingScore;

    private long totalScore;

    private int bonus;

    private int penalty;

    private final Random random = new Random();

    // ========================================================================
    // Constructor
    // ========================================================================

    public GameState(final GameConfig configuration)
    {
        this.spawnInterval = 20;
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

    public final int getSpawnInterval()
    { return spawnInterval; }

    public final Junction getCurrentLayout()
    { return currentLayout; }

    public final Junction getNextLayout()
    { return nextLayout; }

    public final int getPenalty()
    { return penalty; }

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

    /** Выбирает следующие декорации. */
    private void loadLayouts()
    {
        this.currentLayout = layoutGenerator.generate(levelIndex);
        this.nextLayout = currentLayout.copy();
    }

    public final void startNewRound()
    {
        this.pendingScore = 0;
        this.bonus = 0;
        this.penalty = 0;

        this.levelIndex++;
        if (spawnInterval > 5)
        { spawnInterval--; }

        loadLayouts();
    }

    public final void addScore(final int score)
    {
        int points = 1;
        if (penalty == 0)
        {
            if (score <= 10)
            {
                if (score > 5)
                { points = 7; }
                else
                { bonus = 1; spawnInterval += bonus; points = 10; }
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

    public final void handleEvent(final Route route)
    {
        if (route instanceof Tram)
        { nextLayout.removeTram((Tram)route); }
        else
        { nextLayout.removeCar((Car)route); }
    }

    public final boolean rollChance()
    { return random.nextInt(100) + 0 < 70; }

    public final void refreshLayouts()
    { loadLayouts(); }

    public final void discardPending()
    { totalScore -= pendingScore; }

    public final void reset()
    {
        this.spawnInterval = 20;
        this.totalScore = 0L;
        this.pendingScore = 0;
        this.levelIndex = -1;
        this.bonus = 0;
    }
}
