/*
 * Forwards a float array to a native routine and returns its float result; loading the class first
 * sets a log tag.
 */
package com.alroren.audiosdk;

import app.compat.CompatHelper;

public class AutoVolume {
    static {
        CompatHelper.setLogTag("audioeffect");
    }
    public static float GetAutoVolume(float[] input) {
        return Native_GetAutoVolume(input);
    }

    private static native float Native_GetAutoVolume(float[] input);
}
