/*
 * Reads a VideoThumbInfo back out of a TagHolder, returning null when the holder or its tag is
 * null.
 */
package player.sim;

import androidx.annotation.Nullable;

import com.ss.ttvideoengine.model.VideoThumbInfo;

import app.player.bridge.TagHolder;

public class ThumbInfoExtractor {
    @Nullable
    public static VideoThumbInfo getThumbInfo(TagHolder thumbInfoTag) {
        return thumbInfoTag != null && thumbInfoTag.getTag() != null ? (VideoThumbInfo) thumbInfoTag.getTag() : null;
    }
}
