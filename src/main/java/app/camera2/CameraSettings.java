/*
 * Cloneable settings holder declaring the stabilization and power mode enums plus three empty
 * config callback interfaces.
 */
package app.camera2;

public class CameraSettings implements Cloneable {

    public enum StabilizationMode {
        OFF,
        EIS,
        OIS,
        EIS_OIS
    }

    public enum PowerMode {
        DEFAULT,
        LOW_POWER,
        HIGH_FPS;
    }

    public interface ConfigCallback {
    }

    public interface ConfigListener { }

    public interface ConfigObserver {
    }
}
