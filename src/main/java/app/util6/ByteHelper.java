package app.util6;

/** The crash reports' default encoding: no report key ships with the app, so the bytes go out as they are. */
public final class ByteHelper {
    private ByteHelper() {
    }

    public static byte[] processBytes(byte[] data) {
        return data;
    }
}
