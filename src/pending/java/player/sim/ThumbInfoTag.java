/*
 * TagHolder that carries one VideoThumbInfo, possibly null, so it can travel as an untyped tag.
 */
package player.sim;

import com.ss.ttvideoengine.model.VideoThumbInfo;

import app.player.bridge.TagHolder;

public class ThumbInfoTag implements TagHolder {
    public ThumbInfoTag(VideoThumbInfo thumbInfo) {
        this.thumbInfo = thumbInfo;
    }

    @Override
    public Object getTag() {
        return thumbInfo;
    }

    private VideoThumbInfo thumbInfo;
}
