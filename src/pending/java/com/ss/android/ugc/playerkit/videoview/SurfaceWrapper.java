/*
 * Contract for a video render surface: it exposes the Surface and its View, reports validity,
 * sends surface events to DataStore callbacks and one SurfaceStateListener, attaches the view to a
 * FrameLayout, and supports release and reset.
 */
package com.ss.android.ugc.playerkit.videoview;

import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import render.DataStore;

public interface SurfaceWrapper {

  boolean isSurfaceAvailable();

  /**
   * @return 是否可用
   */
  boolean isValid2();

  Surface getSurface();

  /**
   * @return 获取-普通view实体
   */
  View getView();

  void onPrepare();

  /**
   * @param callback surface回调
   */
  void addCallback2(DataStore callback);

  /**
   * 说明：作用，将SurfaceView添加到父容器
   *
   * @param layout 父容器
   */
  void attachTo(FrameLayout layout);

  void release();

  interface SurfaceStateListener {

    void onSurfaceDestroyed();

    void onSurfaceCreated();
  }

  void setSurfaceListener(SurfaceStateListener listener);

  /**
   * @param visible 是否可见
   */
  void setSurfaceVisible(boolean visible);

  void reset();
}
