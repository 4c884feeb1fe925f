/*
 * Setting manager in which the instance accessor and both fetch methods throw
 * UnsupportedOperationException, so any call to them fails at runtime.
 */
package com.ss.ttvideoengine.setting;

public class TTVideoEngineSettingManager {
    public static synchronized TTVideoEngineSettingManager getInstance() {
        throw new UnsupportedOperationException("tob only");
    }

    public void loadFetchConfig() {
        throw new UnsupportedOperationException("tob only");
    }

    public void startFetchSettingisForce(boolean isForce) {
        throw new UnsupportedOperationException("tob only");
    }
}
