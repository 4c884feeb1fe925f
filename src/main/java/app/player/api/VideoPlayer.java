/*
 * Playback contract extending PlayerLifecycle: a caller sets a source, view host, speed and mute
 * state, then drives start, pause, stop and release. Play state, display figures and a second set
 * of controls are reached through the three nested interfaces returned by getState, getDisplayInfo
 * and getControl.
 */
package app.player.api;

import androidx.annotation.NonNull;

import nc1.PlayerLifecycle;

public interface VideoPlayer extends PlayerLifecycle {
    PlayerDisplayInfo getDisplayInfo();
    PlayerState getState();
    PlayerControl getControl();
    void setSource(MediaSourceInfo info);
    void setSpeed(float speed);
    void setView(@NonNull PlayerViewHost host);
    void setMute(boolean state);
    @Deprecated
    void setListener(PlayerEventListener listener);
    void start();
    void pause();
    void stop();
    void release();
    interface PlayerControl {
        void play();
        void toggle();
        void reset();
        void mute();
        void unmute();
    }
    interface PlayerState {
        boolean isPlaying();
        boolean isStopped();
        boolean isPaused();
    }
    interface PlayerDisplayInfo {
        boolean isMute();
        long getCurrentPosition();
        long getDuration();
        int getWidth();
        int getHeight();
    }
}
