/*
 * Empty interface that CameraCallbacks implements and CameraServer stores as its camera.
 */
package app.camera2;

public interface CameraInstance {
}
