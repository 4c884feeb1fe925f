/*
 * Exposes a fixed version code and a text value decoded from a built-in Base64 constant, which is
 * empty if decoding fails.
 */
package device.identity;

public class DeviceRegisterInfo extends UgSharedPrefs {
    public static int getVersionCode() {
        return 205140290;
    }

    public static String getDecodedValue() {
        return Base64Utils.decodeBase64("Y29tLnNzLmFuZHJvaWQuZGV2aWNlcmVnaXN0ZXIudXRpbHMuQ2RpZA==");
    }
}
