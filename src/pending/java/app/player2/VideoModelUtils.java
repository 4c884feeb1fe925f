/*
 * Returns the VideoModel stored as a holder's tag, or null when the holder or its tag is null.
 */
package app.player2;

import androidx.annotation.Nullable;

import resolution.VideoModelHolder;

import com.ss.ttvideoengine.model.VideoModel;

public class VideoModelUtils {
    public static @Nullable
    VideoModel getVideoModel(VideoModelHolder holder) {
        return holder == null || holder.getTag() == null ? null : (VideoModel) holder.getTag();
    }

}
