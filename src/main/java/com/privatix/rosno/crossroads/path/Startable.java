package com.privatix.rosno.crossroads.path;

/**
 * Something whose running can be switched on and off.
 */
public interface Startable {
  
  /**
   * Starts running.
   */
  void start();
  
  /**
   * Stops running.
   */
  void stop();
}
