/*
 * Measures frame rate while a RecyclerView scrolls, tagged with a scene name, and only while the
 * FPS flag from FpsEnabledProvider is on. The flag is computed lazily on the first scroll-state
 * change and reused after that. A drag creates or restarts an FpsTracker, and the idle state stops
 * and discards it. After that idle, no new tracker is created until setScene starts another scene.
 */
package com.bytedance.i18n.magellan.infra.seller;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.magellan.infra.fps.FpsMonitor;
import com.bytedance.i18n.magellan.infra.fps.FpsTracker;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

public final class BlockScrollListener extends RecyclerView.OnScrollListener {

    private boolean scrollIdle;
    private String scene;
    private FpsTracker tracker;
    private final Lazy fpsEnabled;

    public BlockScrollListener(String scene) {

        this.scene = scene;
        // NONE adds no locking. The provider runs at most once per listener, on the first
        // isFpsEnabled call.
        fpsEnabled = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0) FpsEnabledProvider.INSTANCE);
    }

    private final boolean isFpsEnabled() {
        return ((Boolean) fpsEnabled.getValue()).booleanValue();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (isFpsEnabled()) {
            switch (newState) {
                // Idle (0): stop and drop the tracker, then set scrollIdle. For example, drag,
                // idle, drag in one scene: only the first drag-to-idle stretch is measured,
                // because the second drag finds scrollIdle set and no tracker.
                case 0:
                    FpsTracker current = tracker;
                    if (current != null) {
                        current.stop();
                    }
                    tracker = (FpsTracker) null;
                    scrollIdle = true;
                    return;
                // Dragging (1): the first drag of a scene creates a tracker, and further drags
                // before idle restart the same one. Settling (2) falls to default and leaves any
                // tracker running.
                case 1:
                    if (!scrollIdle && tracker == null) {
                        tracker = FpsMonitor.startTracking(FpsMonitor.INSTANCE, scene, false, 2, (Object) null);
                    }
                    FpsTracker active = tracker;
                    if (active != null) {
                        active.start();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Starting a new scene re-enables tracker creation. An old tracker is stopped and
     * dropped.
     */
    public final void setScene(String newScene) {
        scene = newScene;
        scrollIdle = false;
        FpsTracker previous = tracker;
        if (previous != null) {
            previous.stop();
        }
        tracker = (FpsTracker) null;
    }
}
