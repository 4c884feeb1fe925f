/*
 * Base player listener that forwards each callback and query to the interface's own default
 * method, giving subclasses a complete listener in which they override only what they need. It
 * keeps the player it serves and a handler on the main looper, and postOnMainThread lets
 * subclasses move work out of player callbacks onto the main thread.
 */
package app.player.prerender;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler;

import java.util.Map;

public class DelegatingListener implements PlayerContext.Listener {

    /**
     * Set once by the constructor and kept for subclasses; the methods here only call the
     * interface defaults.
     */
    protected final @NonNull PlayerContext player;
    /**
     * Handler bound to the main thread's looper and created per instance; it is protected and
     * non-final, so a subclass can replace it.
     */
    protected Handler handler = new BPEATransmitHandler(Looper.getMainLooper());

    public DelegatingListener(@NonNull PlayerContext player) {
        this.player = player;
    }

    @Override
    public void notifyReset() {
        PlayerContext.Listener.super.notifyReset();
    }

    @Override
    public void notifyPrepared() {
        PlayerContext.Listener.super.notifyPrepared();
    }

    @Override
    public void notifyStop() {
        PlayerContext.Listener.super.notifyStop();
    }

    @Override
    public void notifyPause() {
        PlayerContext.Listener.super.notifyPause();
    }

    @Override
    public void notifyRelease() {
        PlayerContext.Listener.super.notifyRelease();
    }

    @Override
    public void onSurfaceSet(Surface surface) {
        PlayerContext.Listener.super.onSurfaceSet(surface);
    }

    @Override
    public void notifyResume() {
        PlayerContext.Listener.super.notifyResume();
    }

    @Override
    public void notifyCompletion() {
        PlayerContext.Listener.super.notifyCompletion();
    }

    @Override
    public Map getDebugInfo() {
        // Returns whatever the interface default returns; the raw Map type passes it on without
        // checking entry types.
        return PlayerContext.Listener.super.getDebugInfo();
    }

    @Override
    public void notifyFlush() {
        PlayerContext.Listener.super.notifyFlush();
    }

    @Override
    public Map getStatusInfo() {
        return PlayerContext.Listener.super.getStatusInfo();
    }

    @Override
    public void setMuted(boolean muted) {
        PlayerContext.Listener.super.setMuted(muted);
    }

    @Override
    public Map getPlaybackInfo() {
        return PlayerContext.Listener.super.getPlaybackInfo();
    }

    protected void postOnMainThread(@NonNull Runnable action) {
        // Queues the action to run later on the main thread, even when called from that thread.
        // The boolean from post, which is false when the looper is quitting, is not returned.
        handler.post(action);
    }

    @Override
    public void notifySeek() {
        PlayerContext.Listener.super.notifySeek();
    }

    @Override
    public void notifyUpdate() {
        PlayerContext.Listener.super.notifyUpdate();
    }

    @Override
    public int getOrder() {
        // The order value comes from the interface default unless a subclass overrides this
        // method.
        return PlayerContext.Listener.super.getOrder();
    }

    @Override
    public void notifyError() {
        PlayerContext.Listener.super.notifyError();
    }

    @Override
    public void setLooping(boolean looping) {
        PlayerContext.Listener.super.setLooping(looping);
    }

    @Override
    public Map getNetworkInfo() {
        return PlayerContext.Listener.super.getNetworkInfo();
    }

    @Override
    public void notifyStart() {
        PlayerContext.Listener.super.notifyStart();
    }

    @Override
    public void applyConfig(Map config) {
        // Config maps are raw-typed and passed on unchanged to the default.
        PlayerContext.Listener.super.applyConfig(config);
    }

    @Override
    public void setSurface(Surface surface) {
        PlayerContext.Listener.super.setSurface(surface);
    }

    @Override
    public void updateOptions(Map options) {
        PlayerContext.Listener.super.updateOptions(options);
    }

    @Override
    public void notifyBuffering() {
        PlayerContext.Listener.super.notifyBuffering();
    }

    @Override
    public void notifyStateChange() {
        PlayerContext.Listener.super.notifyStateChange();
    }
}
