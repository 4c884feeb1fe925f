/*
 * Turns the playback engine's open and first-frame timing callbacks into EventInfo records sent to
 * the player's event tracker. notifyStateChange, run on each state change, mirrors a context int
 * option into the engine and installs the single listener field only when that option is 1. Each
 * of the six reporting callbacks builds a fresh EventInfo with a fixed type code and the
 * callback's times, serializes it, and reports it under that same code.
 */
package app.player.prerender;

import androidx.annotation.NonNull;

import com.ss.ttvideoengine.PlayerEventSimpleListener;
import com.ss.ttvideoengine.VideoFormatInfo;

import app.meta.EventInfo;
import app.player2.PlayerEngine;

public class PlayerEventReporter extends DelegatingListener implements PlayerContext.Listener {

    /**
     * One listener instance is reused for every install. Its handlers reach the tracker through
     * the outer player field, so they report to whatever context this reporter holds, and the code
     * passed to report always matches the type set on the event.
     */
    private PlayerEventSimpleListener playerListener = new PlayerEventSimpleListener() {
        @Override
        public void onVideoDecoderOpened(int codecType, long startTime, long endTime) {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setType(4);
            eventInfo.setStartTime(startTime);
            eventInfo.setEndTime(endTime);
            PlayerEventReporter.this.player.getEventTracker().report(4, EventInfo.serialize(eventInfo));

        }
        @Override
        public void onVideoRenderOpened(int renderType, long startTime, long endTime) {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setType(6);
            eventInfo.setStartTime(startTime);
            eventInfo.setEndTime(endTime);
            PlayerEventReporter.this.player.getEventTracker().report(6, EventInfo.serialize(eventInfo));

        }
        @Override
        public void onAudioDecoderOpened(int codecType, long startTime, long endTime) {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setType(2);
            eventInfo.setStartTime(startTime);
            eventInfo.setEndTime(endTime);
            PlayerEventReporter.this.player.getEventTracker().report(2, EventInfo.serialize(eventInfo));

        }
        @Override
        public void onAudioRenderOpened(int renderType, long startTime, long endTime) {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setType(3);
            eventInfo.setStartTime(startTime);
            eventInfo.setEndTime(endTime);
            PlayerEventReporter.this.player.getEventTracker().report(3, EventInfo.serialize(eventInfo));

        }
        // Only one timestamp is given, so the event gets it as both start and end, a zero-length
        // span.
        @Override
        public void onVideoDecodedFirstFrame(long timestamp) {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setType(5);
            eventInfo.setStartTime(timestamp);
            eventInfo.setEndTime(timestamp);
            PlayerEventReporter.this.player.getEventTracker().report(5, EventInfo.serialize(eventInfo));
        }

        @Override
        public void onMediaOpened(VideoFormatInfo videoFormatInfo, long startTime, long endTime) {
            EventInfo eventInfo = new EventInfo();
            eventInfo.setType(1);
            eventInfo.setStartTime(startTime);
            eventInfo.setEndTime(endTime);
            PlayerEventReporter.this.player.getEventTracker().report(1, EventInfo.serialize(eventInfo));
        }

        // Format change callbacks produce no report.
        @Override
        public void onVideoInputFormatChanged(VideoFormatInfo videoFormatInfo) {
        }
        @Override
        public void onAudioInputFormatChanged(VideoFormatInfo videoFormatInfo) {
        }
    };

    public PlayerEventReporter(@NonNull PlayerContext player){
        super(player);
    }


    /**
     * Option 59 (default 0) is copied to engine option 664 on every call, even when it is not 1,
     * before the listener is attached, which happens only for exactly 1; a missing engine skips
     * both steps.
     */
    @Override
    public void notifyStateChange() {
        PlayerEngine engine = this.player.getEngine();
        if (engine == null) return;
        int enableNewPlayerEventListener = this.player.getIntOptions().get(59, 0);
        engine.setIntOption(664, enableNewPlayerEventListener);
        if (1 != enableNewPlayerEventListener)return;
        engine.setPlayerEventListener(playerListener);
    }
}
