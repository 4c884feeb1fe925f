// Stand-in for the player kit's URL model: one of a video's URL sets, with the log label that its playback reports carry.
package com.ss.android.ugc.playerkit.simapicommon.model;

public class VideoUrlModel {
    private String logLabel;

    public void setLogLabel(String logLabel) {
        this.logLabel = logLabel;
    }

    public String getLogLabel() {
        return logLabel;
    }
}
