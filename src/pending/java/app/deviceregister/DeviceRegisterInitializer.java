/*
 * Applies four settings through DeviceIdHelper's static setters and then runs DeviceIdHelper.init,
 * so the settings reach the implementation before the pipeline is built.
 */
package app.deviceregister;

import android.content.Context;

import registerstore.RegisterOptions;

public class DeviceRegisterInitializer {

    public static void init(Context context, boolean debugEnabled, RegisterOptions config,
                            boolean anonymousMode, boolean customFlag, boolean defaultConfig, boolean delayedInit) {
        DeviceIdHelper.setTrackEnabledStatic(debugEnabled);
        DeviceIdHelper.setConfigStatic(config);
        DeviceIdHelper.setAnonymousMode(anonymousMode);
        // As the calls stand, customFlag drives debug mode and debugEnabled drives track enabling.
        DeviceIdHelper.setDebugModeStatic(customFlag);
        DeviceIdHelper.init(context, defaultConfig, delayedInit);
    }
}
