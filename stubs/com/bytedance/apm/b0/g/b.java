// Stand-in for the APM SDK's FPS tracer of one scene (its letter name b0.g.b): no frame is measured here; it keeps its scene and whether it is tracking.
package com.bytedance.apm.b0.g;

public class b {
    private final String scene;
    private volatile boolean tracking;

    public b(String scene, boolean flag) {
        this.scene = scene;
    }

    /** Starts tracking the scene. */
    public void b() {
        tracking = true;
    }

    /** Stops tracking the scene. */
    public void c() {
        tracking = false;
    }

    public String getScene() {
        return scene;
    }

    public boolean isTracking() {
        return tracking;
    }
}
