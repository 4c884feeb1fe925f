/*
 * Keeps a process-wide released flag; each set also runs CameraHelper.reset while holding the
 * class lock.
 */
package app.camera2;

public class CameraStateHolder {
    private static boolean released = false;

    public static synchronized void setReleased(boolean released) {
        CameraStateHolder.released = released;
        CameraHelper.reset();
    }
}
