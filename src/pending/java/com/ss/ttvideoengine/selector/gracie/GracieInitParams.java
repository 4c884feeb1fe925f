/*
 * Init parameters that return zero for the track type, the probe interval and the start time.
 */
package com.ss.ttvideoengine.selector.gracie;

import com.bytedance.vcloud.abrmodule.IInitParams;

class GracieInitParams implements IInitParams {
    public int getTrackType() {
        return 0;
    }

    public float getProbeInterval() {
        return 0.0f;
    }

    public long getStartTime() {
        return 0;
    }
}
