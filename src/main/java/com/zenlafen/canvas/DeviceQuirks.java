/*
 * Reads the device manufacturer and model once, lowercased, when the class loads, and caches two
 * flags: whether the manufacturer matches one fixed name and whether the model is one of two
 * listed names.
 */
package com.zenlafen.canvas;

import android.os.Build;

import java.util.Arrays;

public class DeviceQuirks {
    private static final String manufacturer = Build.MANUFACTURER.toLowerCase();
    private static final String model = Build.MODEL.toLowerCase();

    private static final boolean vivoDevice = "vivo".equalsIgnoreCase(manufacturer);
    private static final boolean specialModel = Arrays.asList("m6 note", "m721c").contains(model);

    public static boolean isVivo() {
        return vivoDevice;
    }

    public static boolean isSpecialModel() {
        return specialModel;
    }
}
