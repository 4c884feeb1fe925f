/*
 * Callbacks that tie a VideoContext to attach, reset, release and detach events, host lifecycle
 * stages, network changes and new intents, plus two boolean queries. The nested abstract
 * NoOpVideoContextListener fills in the six lifecycle methods. A subclass must still implement the
 * context, query, network and intent methods.
 */
package app.player.event;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import com.ss.android.videoshop.context.VideoContext;

public interface VideoContextListener {

    void onContextAttach(VideoContext context, boolean isNew);

    void onContextReset(VideoContext context);

    void onContextRelease(VideoContext context);

    void onContextDetach(VideoContext context, boolean canResume);

    boolean canSwitch(boolean isPreload, int type, boolean isHls);

    boolean isContextActive(VideoContext context);

    void onFinish(LifecycleOwner owner, VideoContext context);

    void onDestroy(LifecycleOwner owner, VideoContext context);

    void onStop(LifecycleOwner owner, VideoContext context);

    void onPause(LifecycleOwner owner, VideoContext context);

    void onResume(LifecycleOwner owner, VideoContext context);

    void onStart(LifecycleOwner owner, VideoContext context);

    /**
     * Takes an extra isInitial flag beyond the network state that
     * PlaybackListener.onNetworkChanged receives.
     */
    void onNetworkChange(boolean available, int wifiState, boolean isInitial);

    void onNewIntent(com.bytedance.common.utility.k_2.a_2 state, VideoContext context, Context owner, Intent intent);

    // Empty lifecycle callbacks; the remaining methods are left to subclasses.
    abstract class NoOpVideoContextListener implements VideoContextListener {

        @Override
        public void onResume(LifecycleOwner owner, VideoContext context) {
        }

        @Override
        public void onStart(LifecycleOwner owner, VideoContext context) {
        }

        @Override
        public void onPause(LifecycleOwner owner, VideoContext context) {
        }

        @Override
        public void onStop(LifecycleOwner owner, VideoContext context) {
        }

        @Override
        public void onDestroy(LifecycleOwner owner, VideoContext context) {
        }

        @Override
        public void onFinish(LifecycleOwner owner, VideoContext context) {
        }

        public void notifyContext(VideoContext context, boolean state) {
        }
    }
}
