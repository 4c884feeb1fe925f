/*
 * Wraps a SurfaceView as the player's render surface. The constructor either borrows a SurfaceView
 * from a ChainType stored as a tag on the container's parent, or creates an ApiFactory view, sizes
 * it and inserts it behind the container's other children. After that, the SurfaceHolder callback
 * drives everything: on create, change and destroy it binds or unbinds the surface in
 * SurfaceBindings, updates any pooled ControlSession, and forwards the event to the DataStore
 * callbacks and the one SurfaceStateListener. Unbinding happens either on surface destroy or on
 * window detach, and one config switch picks which.
 */
package com.ss.android.ugc.playerkit.videoview;

import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ss.android.ugc.aweme.player.sdk.api.RenderSurface;

import app.compat.CompatHelper;
import app.prefs.AbTestConfig;

import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.Set;

import logging.Logger2;
import resources.R;

import surface.control.ControlSession;
import surface.control.SurfaceSessionPool;

import screen.CornerShape;
import screen.SurfaceViewConfigurator;
import session.SentEventRepository;
import player.surface.SurfaceBindings;

import render.ApiFactory;
import render.AuthHttpClient;
import render.ChainType;
import render.ConfigHolder;
import render.DataStore;
import render.DeleteAuthState;
import render.ServiceStore;
import render.SurfaceLabels;

public class SurfaceViewWrapper implements ConfigHolder, RenderSurface, SurfaceWrapper {
  /**
   * Chosen once at class load and passed to applyLayoutParams when the view is created here.
   */
  private final static String logTag = AbTestConfig.isLogTagEnabled() ? "SurfaceViewWrapper<init>" : "UNKNOWN";
  /**
   * Insertion order is kept, so every surface event reaches callbacks in the order they were
   * added.
   */
  private final Set<DataStore> callbacks = new LinkedHashSet<>();
  private static int instanceCount = 0;
  private static boolean sizeAdjusted = false;
  private static int createCount = 0;

  DeleteAuthState surfaceHelper;
  private ChainType surfaceProvider;
  @NonNull
  private SurfaceView surfaceView;
  /**
   * Registered on the holder in both constructor paths, so borrowed and self-created views report
   * the same events.
   */
  SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
      if (Logger2.enabled) {
        Logger2.debug("SurfaceView", "surfaceChanged, surface = " + holder.getSurface() + ", widthXheight: " + width + "X" + height);
      }
      SurfaceSessionPool surfaceSessionPool = SurfaceSessionPool.INSTANCE;
      // The pool is consulted only when enabled, and getSession may return null, in which case no
      // session is touched.
      if (surfaceSessionPool.isEnabled()) {
        ControlSession sessionForSurface =
                surfaceSessionPool.getSession(holder.getSurface());
        if (Logger2.enabled) {
          Logger2.debug("SurfaceViewWrapper", "surfaceChanged mSurfaceControlSession:" + sessionForSurface);
        }
        if (sessionForSurface != null) {
          // Passes the view's current measured size, not the width and height given to this
          // callback.
          sessionForSurface.update(surfaceView.getSurfaceControl(), surfaceView.getWidth(), surfaceView.getHeight());
        }
      }
      for (DataStore callback : callbacks) {
        callback.onSurfaceChanged(width, height);
      }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
      if (Logger2.enabled) {
        Logger2.debug("SurfaceView", "surfaceCreated, surface = " + holder.getSurface() + ", surface frame = " + holder.getSurfaceFrame());
      }
      if (AbTestConfig.isSurfaceViewPatchEnabled()) {
        SurfaceViewConfigurator.configure(surfaceView);
      }
      // The holder is registered under the Surface object, which is the key for every later
      // SurfaceBindings add and remove.
      SurfaceBindings.setSurfaceHolder(holder.getSurface(), holder);
      if (AbTestConfig.INSTANCE.isSurfaceViewBindingEnabled()) {
        SurfaceBindings.setSurfaceView(surfaceView, holder.getSurface());
      }
      SurfaceSessionPool surfaceSessionPool = SurfaceSessionPool.INSTANCE;
      if (surfaceSessionPool.isEnabled()) {
        ControlSession sessionForSurface =
                surfaceSessionPool.getSession(holder.getSurface());
        if (Logger2.enabled) {
          Logger2.debug("SurfaceViewWrapper", "surfaceCreated. mSurfaceControlSession:" + sessionForSurface);
        }
        if (sessionForSurface != null) {
          sessionForSurface.update(surfaceView.getSurfaceControl(), surfaceView.getWidth(), surfaceView.getHeight());
        }
      }
      // Maps this surface to this wrapper so that code looking up by Surface can reach it.
      SurfaceBindings.setListener(holder.getSurface(), SurfaceViewWrapper.this);

      tagSurface();

      // For a kept surface the mark is cleared and the method returns before callbacks and
      // listener are told. Bindings, session update and labeling above have already run.
      if (AbTestConfig.INSTANCE.isSurfaceReuseEnabled() && surfaceView instanceof ApiFactory) {
        if (((ApiFactory) surfaceView).isSurfaceKept()) {
          ((ApiFactory) surfaceView).clearSurfaceKept();
          return;
        }
      }
      // Callbacks receive the holder's frame size, which can differ from the view size used for
      // the session.
      Rect rect = holder.getSurfaceFrame();
      for (DataStore callback : callbacks) {
        callback.onSurfaceCreated(rect.width(), rect.height());
      }
      if (surfaceListener != null) {
        surfaceListener.onSurfaceCreated();
      }
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
      if (Logger2.enabled) {
        Logger2.debug("SurfaceView", "surfaceDestroyed, surface = " + holder.getSurface());
      }
      SurfaceSessionPool surfaceSessionPool = SurfaceSessionPool.INSTANCE;
      if (surfaceSessionPool.isEnabled()) {
        ControlSession sessionForSurface =
                surfaceSessionPool.getSession(holder.getSurface());
        if (Logger2.enabled) {
          Logger2.debug("SurfaceViewWrapper", "surfaceDestroyed mSurfaceControlSession:" + sessionForSurface);
        }
        if (sessionForSurface != null) {
          // A null control with size 0x0 tells the session the surface is gone.
          sessionForSurface.update(null, 0, 0);
        }
      }
      if (AbTestConfig.INSTANCE.isSurfaceReuseEnabled() && surfaceView instanceof ApiFactory) {
        if (((ApiFactory) surfaceView).isSurfaceKept()) {
          ((ApiFactory) surfaceView).clearSurfaceKept();
          // Even a kept surface counts as destroyed. Returning here also skips the unbinding
          // below.
          destroyed = true;
          return;
        }
      }
      for (DataStore callback : callbacks) {
        callback.onSurfaceDestroyed();
      }
      if (surfaceListener != null) {
        surfaceListener.onSurfaceDestroyed();
      }
      // When this switch is on, unbinding happens here. When it is off, the detach listener in
      // initSurfaceView does it, so each switch value unbinds in exactly one place.
      if (AbTestConfig.unbindOnSurfaceDestroyed()) {
        SurfaceBindings.removeSurfaceHolder(surfaceView.getHolder().getSurface());
        if (AbTestConfig.INSTANCE.isSurfaceViewBindingEnabled()) {
          SurfaceBindings.removeSurfaceView(surfaceView.getHolder().getSurface());
        }
        SurfaceBindings.removeListener(surfaceView.getHolder().getSurface());
        SurfaceBindings.removeLastNativeRender(surfaceView.getHolder().getSurface());
      }
      destroyed = true;
    }
  };
  private SurfaceWrapper.SurfaceStateListener surfaceListener;
  private boolean pendingRefresh = false;
  private boolean destroyed = false;

  private Runnable hideRunnable = new Runnable() {
    @Override
    public void run() {
      hideIfOffscreen(surfaceView);
    }
  };
  private Runnable resetRunnable = new Runnable() {
    @Override
    public void run() {
      resetVisibility(surfaceView);
    }
  };
  private boolean needsRefresh = false;
  private boolean disabled = false;
  private boolean attached = false;

  public SurfaceViewWrapper(@NonNull ViewGroup container, int videoWidth, int videoHeight) {
    // The parent is cast to ViewGroup, so a parent that is not a ViewGroup throws here.
    View parent = (ViewGroup) container.getParent();
    // 先查看外围容器上是否已有其他播放器创建的SurfaceView
    if (parent != null) {
      // If another player already left a provider on the parent, its SurfaceView is reused. This
      // path returns before initSurfaceView, so it gets no detach listener, no API 29 helper, and
      // surfaceHelper stays null.
      surfaceProvider = (ChainType) parent.getTag(R.id.extra_view_surface_holder);
      if (surfaceProvider != null) {
        surfaceView = surfaceProvider.provideSurfaceView(parent);
        surfaceView.getHolder().addCallback(surfaceCallback);
        return;
      }
    }

    // 没有则通过外围容器自行创建SurfaceView
    int width = -1, height = -1;

    // sizeAdjusted is static, so only the first wrapper built while the switch is on tries a
    // computed size. Every other one keeps -1 (MATCH_PARENT) in both dimensions.
    if (AbTestConfig.isFirstSurfaceSizeEnabled() && !sizeAdjusted) {
      int max = CornerShape.getScreenWidth(container.getContext());
      if (videoWidth > 0 && videoHeight > 0 && max > 0) {
        width = max;
        // Fits the video to screen width with integer math, for example screen 1080 and video
        // 1920x1080 give 1080*1080/1920 = 607.
        height = max * videoHeight / videoWidth;
      }
      // Set even when the sizes were zero or negative, so the single attempt is used up anyway.
      sizeAdjusted = true;
    }


    ApiFactory surfaceView = new ApiFactory(container.getContext());
    // Links the view back to this wrapper.
    surfaceView.setRelatedSurfaceHolder(this);
    this.surfaceView = surfaceView;
    // 适配不同类型的容器添加SurfaceView
    if (container instanceof FrameLayout) {
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
      surfaceView.applyLayoutParams(logTag, params);
      // Index 0 places the surface beneath any overlays already in the container.
      container.addView(surfaceView, 0);
    } else if (container instanceof RelativeLayout) {
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
      params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      surfaceView.applyLayoutParams(logTag, params);
      container.addView(surfaceView, 0);
    } else {
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
      surfaceView.applyLayoutParams(logTag, params);
      container.addView(surfaceView, 0);
    }

    initSurfaceView();
  }

  /**
   * 为当前Surface设置可识别的名称
   */
  private void tagSurface() {
    Surface surface = getSurface();
    if (surface != null) {
      // Names the surface using a tag from AuthHttpClient so it can be identified. A null surface
      // is skipped.
      SurfaceLabels.label(surface, "SurfaceView-" + AuthHttpClient.getTag(null));
    }
  }

  /**
   * Run through resetRunnable. If the last reported position is centered left of the screen's
   * right edge, visibility is toggled GONE then VISIBLE, which ends visible. A null position or a
   * disabled wrapper does nothing.
   */
  private void resetVisibility(SurfaceView surfaceView) {
    if (surfaceView == null || disabled) return;

    final Rect pos = getReportedPosition(surfaceView);
    if (pos != null && pos.centerX() < CornerShape.getScreenWidth(surfaceView.getContext())) {
      if (Logger2.enabled) {
        Logger2.debug("SurfaceView", "SurfaceViewWrapper, abnormal case, unselected SurfaceView still on screen, try set gone/visible");
      }
      surfaceView.setVisibility(View.GONE);
      surfaceView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 作用：如果仍处于屏幕上的异常位置，则将其隐藏
   *
   * @param surfaceView 要检查的SurfaceView
   */
  private void hideIfOffscreen(SurfaceView surfaceView) {
    if (surfaceView == null || disabled) return;

    final Rect pos = getReportedPosition(surfaceView);
    // Same position test as resetVisibility, but an empty rect also qualifies, and the view is
    // made INVISIBLE, which keeps its layout space.
    if (pos != null && (pos.isEmpty() || pos.centerX() < CornerShape.getScreenWidth(surfaceView.getContext()))) {
      CompatHelper.logDebug("SurfaceView", "SurfaceViewWrapper abnormal case, checkAbnormalSurfaceViewCaseInAndroid13, set the unselected surfaceview invisible, surface = " + getSurface());
      surfaceView.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Reads SurfaceView's private field mRTLastReportedPosition by reflection. Any failure, such as
   * the field being absent on this platform version, is logged and returns null, which both
   * callers treat as no action. The instanceof check also rejects null.
   */
  private Rect getReportedPosition(View surfaceView) {
    if (surfaceView == null || !(surfaceView instanceof SurfaceView)) return null;
    try {
      final Field field = SurfaceView.class.getDeclaredField("mRTLastReportedPosition");
      field.setAccessible(true);
      return (Rect) field.get(surfaceView);
    } catch (Exception e) {
      CompatHelper.logDebug("SurfaceView", "SurfaceViewWrapper.getSurfaceViewPos failed, excepton = " + e);
    }
    return null;
  }

  private void initSurfaceView() {
    // Android Q (API 29) 上按配置为SurfaceView安装额外处理
    if (AbTestConfig.isAndroidQSurfaceFixEnabled() && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
      surfaceHelper = new DeleteAuthState();
      surfaceHelper.install(surfaceView);
    }
    surfaceView.getHolder().addCallback(surfaceCallback);

    surfaceView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        if (Logger2.enabled) {
          Logger2.debug("SurfaceView", "onViewAttachedToWindow， surface = " + getSurface());
        }
      }

      @Override
      public void onViewDetachedFromWindow(final View v) {
        if (Logger2.enabled) {
          Logger2.debug("SurfaceView", "onViewDetachedFromWindow， surface = " + getSurface());
        }

        // This is the reverse of the switch checked in surfaceDestroyed, so bindings are removed
        // on detach only when destroy does not remove them.
        if (!AbTestConfig.unbindOnSurfaceDestroyed()) {
          SurfaceBindings.removeSurfaceHolder(surfaceView.getHolder().getSurface());
          if (AbTestConfig.INSTANCE.isSurfaceViewBindingEnabled()) {
            SurfaceBindings.removeSurfaceView(surfaceView.getHolder().getSurface());
          }
          SurfaceBindings.removeListener(surfaceView.getHolder().getSurface());
          SurfaceBindings.removeLastNativeRender(surfaceView.getHolder().getSurface());
        }

        // Detaching drops any refresh requested through requestRefresh.
        needsRefresh = false;
      }
    });
  }

  @Override
  public boolean isSurfaceAvailable() {
    // Returns true whatever the surface's state. isValid2 gives the real validity.
    return true;
  }

  @Override
  public void updateVisibility(boolean visible, @NonNull String reason) {

  }

  @Override
  public void reset() {
  }

  @Override
  public void setSurfaceListener(SurfaceStateListener listener) {
    this.surfaceListener = listener;
  }

  @Override
  public void setSurfaceVisible(boolean visible) {
  }

  private boolean flag = false;

  @Override
  public void triggerRefreshSurface() {
    refreshSurfaceDirectly("triggerRefreshSurface");
  }

  @Override
  public boolean isValid2() {
    return isSurfaceValid();
  }

  @Override
  public Surface getSurface() {
    // The holder's Surface exists before creation but is only usable once isValid is true.
    return surfaceView.getHolder().getSurface();
  }

  @Override
  public View getView() {
    return surfaceView;
  }

  @Override
  public void onPrepare() {

  }

  @Override
  public void addCallback2(DataStore callback) {
    // A repeated add is ignored, so each callback gets each event once.
    if (callbacks.contains(callback)) {
      return;
    }
    callbacks.add(callback);
  }

  @Override
  public void attachTo(final FrameLayout layout) {
    // Does nothing if already in this layout. Otherwise the view fills the layout and is centered.
    if (surfaceView.getParent() == layout) return;

    final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
    params.gravity = Gravity.CENTER;
    addToLayout(layout, params);
  }

  @Override
  public void refreshSurfaceDirectly(@NonNull String reason) {
    if (Logger2.enabled) {
      Logger2.debug("SurfaceView", "refreshSurfaceDirectly, reason = " + reason + ", surface = " + getSurface());
    }
    // Toggling GONE then VISIBLE in one call pushes the SurfaceView through a visibility change,
    // and it always ends visible.
    surfaceView.setVisibility(View.GONE);
    surfaceView.setVisibility(View.VISIBLE);
  }

  @Override
  public void requestRefresh(@NonNull String reason) {
    // Only records the request. No refresh is done here.
    needsRefresh = true;
  }

  @Override
  public void release() {
    // Release is fully delegated to AuthHttpClient with this wrapper.
    AuthHttpClient.release(this);
  }

  /**
   * 把视频的播放容器添加到父容器；
   * 如果已经在该父容器中，则只更新布局参数
   *
   * @param layout the layout
   * @param params the params
   */
  public void addToLayout(final FrameLayout layout, final FrameLayout.LayoutParams params) {
    // Already in this layout, so only the parameters change and the view is not re-added.
    if (this.surfaceView.getParent() == layout) {
      this.surfaceView.setLayoutParams(params);
      return;
    }

    // When async is enabled, the move runs later in a runnable posted on SentEventRepository.INS,
    // so the view is not yet in the layout when this method returns.
    if (AbTestConfig.INSTANCE.isAsyncAddViewEnabled()) {
      SentEventRepository.INS.post(new Runnable() {
        @Override
        public void run() {
          // Detaching first matters because addView throws if the view still has a parent.
          ServiceStore.detachFromParent(surfaceView);
          layout.addView(surfaceView, params);
        }
      });
    } else {
      ServiceStore.detachFromParent(surfaceView);
      layout.addView(surfaceView, params);
    }
  }

  public boolean isSurfaceValid() {
    // False before surfaceCreated and after surfaceDestroyed.
    return surfaceView.getHolder().getSurface().isValid();
  }
}
