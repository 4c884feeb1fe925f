/*
 * Feature switch with no state, whose isEnabled returns true on every call.
 */
package app.deviceregister;

public class FeatureSwitch {
    public static boolean isEnabled() {
        return true;
    }
}
