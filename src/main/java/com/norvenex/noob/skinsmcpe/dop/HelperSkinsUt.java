/*
 * Holds a static float helper for angles, for example 180 degrees gives about 3.1416.
 */
package com.norvenex.noob.skinsmcpe.dop;

public class HelperSkinsUt {
    // degrees to radians
    public static float degreesToRadians(float degrees){
        return degrees*(float)Math.PI/180f;
    }
}
