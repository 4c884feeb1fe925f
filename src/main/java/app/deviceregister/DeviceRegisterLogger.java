/*
 * Logging helpers in which logInfo forwards to logError with a null throwable, and logError's body
 * is empty, so no message is recorded.
 */
package app.deviceregister;

public class DeviceRegisterLogger {
    public static String TAG = "LogDeviceRegister";

    public static void logInfo(String method, String message) {
        logError(method, message, null);
    }

    public static void logError(String method, String message, Throwable throwable) {
    }
}
