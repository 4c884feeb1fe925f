/*
 * Read-only view of the settings a Lynx view is created with: flags, initial size, scale, density,
 * render mode and extra params, plus the listeners, handlers, behavior map and m_2 environment
 * manager. Only getters are declared, so each implementation decides where every value comes from.
 */
package app.lynx.view;

import com.zenlafen.tasm.g1_2;
import com.zenlafen.tasm.i_2;
import com.zenlafen.tasm.j_2;
import com.zenlafen.tasm.m_2;
import com.zenlafen.tasm.n_2;

import java.util.HashMap;

import errorhandler.ErrorHandler;
import lifecycle.LifecycleListener;
import timing.TimingListener;

public interface LynxViewConfig {
  boolean isDevtoolEnabled();
  com.zenlafen.tasm.behavior.c_2 getBehaviorMap();
  boolean isLayoutOnly();
  int getThreadStrategy();
  float getScale();
  boolean isBackgroundEnabled();
  boolean isAsyncEnabled();
  boolean isCacheEnabled();
  boolean isPreloadEnabled();
  int getPriority();
  boolean isEventEnabled();
  boolean isLoggingEnabled();
  int getBufferSize();
  j_2 getEventHandler();
  boolean isDebuggable();
  boolean isTracingEnabled();
  /**
   * Boxed Float, so an implementation can return null when no density was given.
   */
  Float getDefaultDensity();
  LifecycleListener getLifecycleListener();
  i_2 getModuleProvider();
  boolean isStrictMode();
  boolean isTouchEnabled();
  boolean isFirstScreenEnabled();
  g1_2 getRenderMode();
  boolean isSyncEnabled();
  n_2 getGlobalProps();
  boolean isEmbedEnabled();
  HashMap getExtraParams();
  ErrorHandler getErrorHandler();
  TimingListener getTimingListener();
  m_2 getEnvManager();
  int getInitialWidth();
  int getInitialHeight();
}
