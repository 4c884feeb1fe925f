/*
 * Abstract callbacks for player events: source and video id changes, status codes, time updates,
 * and buffering state with a percentage.
 */
package app.playback.events;

public abstract class PlayerEventListener {
    public abstract void onSourceChanged(String source);

    public abstract void onVideoIdChanged(String videoId);

    public abstract void onStatus(int status);

    public abstract void onTimeUpdate(long time);

    public abstract void onBufferState(boolean buffering, int percent);

}
