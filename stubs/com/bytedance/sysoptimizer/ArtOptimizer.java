// Stand-in for the system crash-optimiser SDK's ART tweaks: the native optimiser isn't installed here, so disabling the ANR oat-file dump changes nothing.
package com.bytedance.sysoptimizer;

import android.content.Context;

public class ArtOptimizer {
    public static void disableDumpOatFileForANR(Context context) {
    }
}
