/*
 * Holds a static reset method whose empty body makes calls have no effect.
 */
package app.camera2;

public class CameraHelper {

    public static void reset() {
    }
}
