/*
 * A Surface drawn through a SurfaceTexture that also acts as a RenderSurface. It forwards
 * resolution-adaptation, refresh and report calls to a delegate held only weakly, so the wrapper
 * never keeps that delegate alive. Notices are dropped. A separate weak SurfaceListener callback
 * is stored and returned but never invoked here.
 */
package com.ss.android.ugc.aweme.player.sdk.util;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.ss.android.ugc.aweme.player.sdk.api.RenderSurface;
import com.ss.android.ugc.aweme.player.sdk.api.SurfaceListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class SurfaceWrapper extends Surface implements RenderSurface {
    private WeakReference<SurfaceListener> callback;
    private WeakReference<RenderSurface> listener;

    public SurfaceWrapper(SurfaceTexture surfaceTexture, RenderSurface listener) {
        super(surfaceTexture);
        // A null delegate leaves the field null. Each forwarding method checks this first, so
        // every forwarded call then does nothing.
        if (listener == null) {
            this.listener = null;
        } else {
            this.listener = new WeakReference<>(listener);
        }
    }

    public WeakReference<SurfaceListener> getCallback() {
        return this.callback;
    }

    @Override
    public void onResolutionAdaptation(boolean openResolutionAdaptation, @NonNull String reason) {
        // Copying the field to a local and calling get() once keeps the null test and the call on
        // the same referent. Once the delegate has been collected, get() yields null and the call
        // is skipped.
        Reference reference = this.listener;
        if (reference != null) {
            RenderSurface renderSurface = (RenderSurface) reference.get();
            if (renderSurface != null) {
                renderSurface.onResolutionAdaptation(openResolutionAdaptation, reason);
            }
        }
    }

    @Override
    public void onSurfaceRefresh() {
        Reference reference = this.listener;
        if (reference != null) {
            RenderSurface renderSurface = (RenderSurface) reference.get();
            if (renderSurface != null) {
                renderSurface.onSurfaceRefresh();
            }
        }
    }

    @Override
    public void onSurfaceNotice(@NonNull String reason) {
    }

    @Override
    public void onSurfaceReport(@NonNull String reason) {
        Reference reference = this.listener;
        if (reference != null) {
            RenderSurface renderSurface = (RenderSurface) reference.get();
            if (renderSurface != null) {
                renderSurface.onSurfaceReport(reason);
            }
        }
    }

    public void setCallback(WeakReference<SurfaceListener> callback) {
        this.callback = callback;
    }
}
