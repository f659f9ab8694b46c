/*
 * Declares an empty public class with no fields or methods.
 */
package com.Selbevan.custom_boss_rematch.client.renderer;

public class GraveRenderer {
}
