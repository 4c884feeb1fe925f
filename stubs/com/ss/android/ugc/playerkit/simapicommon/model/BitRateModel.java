// Stand-in for the player kit's bit rate model: one bit rate of a video, with its main and backup URL models.
package com.ss.android.ugc.playerkit.simapicommon.model;

public class BitRateModel {
    private final VideoUrlModel urlModel;
    private final VideoUrlModel backupUrlModel;

    public BitRateModel(VideoUrlModel urlModel, VideoUrlModel backupUrlModel) {
        this.urlModel = urlModel;
        this.backupUrlModel = backupUrlModel;
    }

    public VideoUrlModel getUrlModel() {
        return urlModel;
    }

    public VideoUrlModel getBackupUrlModel() {
        return backupUrlModel;
    }
}
