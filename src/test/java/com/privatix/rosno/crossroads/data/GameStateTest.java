/*
 * Checks GameState's scoring through a sequence of rounds: points pending in the current round, a
 * time bonus, a seven-point penalty per mistake, and the time limit that starts at 20 and shrinks
 * each round. startNewRound() folds a round into the total and clears its counters, while reset()
 * returns to the state before the first round. removeWaiting() moves vehicles out of the waiting
 * layout.
 */
package com.privatix.rosno.crossroads.data;

import static org.junit.Assert.*;

import com.privatix.rosno.crossroads.model.Junction;
import com.privatix.rosno.crossroads.model.Route;
import com.privatix.rosno.crossroads.model.Tram;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStateTest {
    private final GameState state = new GameState(GameConfig.getInstance());

    @Test
    public void pointsDependOnSecondsUsed() {
        state.addScore(5);
        // The first score gives 10 pending points and a bonus of 1, which lifts the time limit
        // from 20 to 21.
        assertEquals(10, state.getPendingScore());
        assertEquals(1, state.getBonus());
        assertEquals(21, state.getTimeLimit());
        state.addScore(6);
        assertEquals(7, state.getPendingScore());
        state.addScore(10);
        state.addScore(11);
        // Later scores add no more time: the limit stays at 21.
        assertEquals(1, state.getPendingScore());
        // The total already includes pending points: discarding the pending 1 takes 25 down to 24.
        assertEquals(25, state.getTotalScore());
        assertEquals(21, state.getTimeLimit());
        state.discardPending();
        assertEquals(24, state.getTotalScore());
    }

    @Test
    public void mistakesCostSevenEachAndCancelThePoints() {
        state.decreasePenalty();
        state.decreasePenalty();
        assertEquals(-14, state.getPenalty());
        state.addScore(3);
        // After a penalty, scoring earns nothing: no pending points, no bonus, and the limit stays
        // at the base 20.
        assertEquals(-14, state.getTotalScore());
        assertEquals(0, state.getPendingScore());
        assertEquals(0, state.getBonus());
        assertEquals(20, state.getTimeLimit());
    }

    @Test
    public void newRoundStartsCleanAndShortensTheTimeDownToFive() {
        state.addScore(8);
        state.decreasePenalty();
        Junction before = state.getCurrentLayout();
        state.startNewRound();
        assertEquals(2, state.getLevelNumber());
        assertEquals(0, state.getPendingScore());
        assertEquals(0, state.getBonus());
        assertEquals(0, state.getPenalty());
        // One round takes the limit from 20 to 19; twenty more would go below 5, yet it stops at
        // 5.
        assertEquals(19, state.getTimeLimit());
        // The round's points and penalty are folded into a total of 7 while the round's counters
        // go back to 0.
        assertEquals(7, state.getTotalScore());
        // A new round moves to a different current layout.
        assertNotSame(before, state.getCurrentLayout());
        for (int i = 0; i < 20; i++) {
            state.startNewRound();
        }
        assertEquals(5, state.getTimeLimit());
    }

    @Test
    public void resetGoesBackBeforeTheFirstRound() {
        state.addScore(3);
        state.startNewRound();
        state.reset();
        assertEquals(0, state.getTotalScore());
        assertEquals(20, state.getTimeLimit());
        state.startNewRound();
        // reset() puts the level back to 0, so the next round is level 1 again.
        assertEquals(1, state.getLevelNumber());
    }

    @Test
    public void leavingVehiclesAreTakenFromTheWaitingLayoutOnly() {
        // Layouts are random, so rounds are started until the waiting one has rails where a tram
        // can go.
        while (!state.getWaitingLayout().hasRailSlots()) {
            state.startNewRound();
        }
        Junction next = state.getWaitingLayout();
        Route car = next.getVehicles().get(0);
        state.removeWaiting(car);
        assertFalse(next.getVehicles().contains(car));
        // A removed car moves from the waiting layout into the current one.
        assertTrue(state.getCurrentLayout().getVehicles().contains(car));
        int[] rails = next.getRails().positionsArray();
        // The tram runs between the first two rail positions so setTram() accepts it.
        Tram tram = new Tram(rails[0], rails[1], new VehicleInfo());
        next.setTram(tram);
        state.removeWaiting(tram);
        assertNull(next.getTram());
    }
}
