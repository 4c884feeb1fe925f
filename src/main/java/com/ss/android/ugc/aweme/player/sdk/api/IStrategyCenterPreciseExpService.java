/*
 * Typed lookup of values by string key, with one getter each for boolean, int, double, float, long
 * and String. EMPTY answers every getter by delegating to the StrategyCenterExpKt function of the
 * same type, with itself as the first argument, so any defaults come from those functions.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import androidx.annotation.NonNull;

public interface IStrategyCenterPreciseExpService {

    /**
     * Its toString returns a fixed label, so printing this shared default identifies it.
     */
    IStrategyCenterPreciseExpService EMPTY = new IStrategyCenterPreciseExpService() {
        @Override
        public boolean getBooleanValue(String key) {
            return StrategyCenterExpKt.getBooleanExp(this, key);
        }

        @Override
        public int getIntValue(String trackKey) {
            return StrategyCenterExpKt.getIntExp(this, trackKey);
        }

        @Override
        public double getDoubleValue(String trackKey) {
            return StrategyCenterExpKt.getDoubleExp(this, trackKey);
        }

        @Override
        public float getFloatValue(String trackKey) {
            return StrategyCenterExpKt.getFloatExp(this, trackKey);
        }

        @Override
        public long getLongValue(String trackKey) {
            return StrategyCenterExpKt.getLongExp(this, trackKey);
        }

        @Override
        public String getStringValue(String trackKey) {
            return StrategyCenterExpKt.getStringExp(this, trackKey);
        }

        @NonNull
        @Override
        public String toString() {
            return "IPreciseExpService.EMPTY";
        }
    };

    /**
     * The numeric and boolean getters return primitives, so a missing key cannot be signalled by
     * null and must map to some value chosen by the implementation.
     */
    boolean getBooleanValue(String key);

    int getIntValue(String trackKey);

    double getDoubleValue(String trackKey);

    float getFloatValue(String trackKey);

    long getLongValue(String trackKey);

    String getStringValue(String trackKey);
}
