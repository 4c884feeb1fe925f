// Stand-in for the system crash-optimiser SDK's typeface switch: the optimiser isn't installed here, so the switch is off.
package com.bytedance.sysoptimizer;

public class TypeFaceOptimizer {
    public static boolean getSwitch() {
        return false;
    }
}
