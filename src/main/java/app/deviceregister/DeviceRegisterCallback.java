/*
 * Empty marker interface; DeviceIdHelper.setCallback accepts it and ignores the argument.
 */
package app.deviceregister;

public interface DeviceRegisterCallback {
}
