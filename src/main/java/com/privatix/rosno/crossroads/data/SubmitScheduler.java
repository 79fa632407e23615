/*
 * Queues high-score submissions on one shared background thread, so each HighscoreSubmitter runs
 * off the caller's thread, one at a time, after the previous submission finishes.
 */
package com.privatix.rosno.crossroads.data;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SubmitScheduler
{
    // ========================================================================
    // Fields
    // ========================================================================

    private static final Executor executor = Executors.newSingleThreadExecutor();

    // ========================================================================
    // Methods
    // ========================================================================

    public static synchronized void submitHighscore(final Context context)
    { executor.execute(new HighscoreSubmitter(context)); }
}
