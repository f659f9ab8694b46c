/*
 * Declares an empty class with no members, so it registers no items.
 */
package com.Selbevan.custom_boss_rematch.registry;

public class ModItems {
}
