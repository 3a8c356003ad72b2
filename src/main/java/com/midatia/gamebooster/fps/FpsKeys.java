/*
 * Holds the preference key under which the FPS running state is stored.
 */
package com.midatia.gamebooster.fps;

class FpsKeys {
    public static String statusKey = "FPS_STATUS";
}
