/*
 * Contract for anything that can supply a device identifier string.
 */
package app.lighten.install;

public interface DeviceIdProvider {
    String getDeviceId();
}
