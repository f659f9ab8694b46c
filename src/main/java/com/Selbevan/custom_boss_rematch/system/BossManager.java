/*
 * Declares an empty class with no fields or methods, so it keeps no boss state.
 */
package com.Selbevan.custom_boss_rematch.system;

public class BossManager {
}
