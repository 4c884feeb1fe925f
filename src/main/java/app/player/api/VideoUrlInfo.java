/*
 * One rendition of a video: resolution, bitrate, size, quality type, gear name, main and alternate
 * URLs, and an optional access key, play auth and MD5.
 */
package app.player.api;

import androidx.annotation.Nullable;

import java.util.List;

public interface VideoUrlInfo {
    int getResolution();
    int getBitRate();
    long getSize();
    String getMainUrl();
    @Nullable
    String getAccessKey();
    List<String> getUrls();
    @Nullable
    String getPlayAuth();
    @Nullable
    String getMd5();
    int getQualityType();
    String getKey();
    String getGearName();
}
