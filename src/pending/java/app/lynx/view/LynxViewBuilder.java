/*
 * Fluent builder that collects settings for a Lynx view. Flag, size and offset setters store
 * values in fields. Template, module, listener, handler and devtool settings go straight to the
 * m_2 instance in envManager. The self-bounded type T lets subclasses keep chaining: setters that
 * return T return this cast to T, while the void setters end a chain. The constructor sets
 * defaults, makes sure LynxEnv is initialised before reading its behavior map, and takes
 * globalDensity if one is set.
 */
package app.lynx.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlafen.jsbridge.LynxModule;
import com.zenlafen.tasm.LynxEnv;
import com.zenlafen.tasm.behavior.c0_2;
import com.zenlafen.tasm.g1_2;
import com.zenlafen.tasm.j_2;
import com.zenlafen.tasm.m_2;
import com.zenlafen.tasm.n_2;
import com.zenlafen.tasm.y_2;

import java.util.HashMap;
import java.util.List;

import config.ConfigHolder;
import errorhandler.ErrorHandler;
import lifecycle.LifecycleListener;
import timing.TimingListener;

public class LynxViewBuilder<T extends LynxViewBuilder<T>> {

  protected j_2 templateProvider;
  protected m_2 envManager;
  /**
   * In this class it is only set from globalDensity at construction, and stays null if that was
   * null; later changes to globalDensity do not reach an existing builder.
   */
  protected Float defaultDensity;
  protected int height;
  protected int width;
  protected int retryCount;
  protected boolean layoutOnly;
  protected boolean loggingEnabled;
  protected boolean backgroundEnabled;
  protected com.zenlafen.tasm.behavior.c_2 behaviorMap;
  protected boolean cacheEnabled;
  protected boolean preloadEnabled;
  protected boolean syncEnabled;
  protected boolean embedEnabled;
  protected boolean tracingEnabled;
  protected boolean strictMode;
  protected boolean autoLayout;
  /**
   * Becomes true only through setInitialSize, marking that width and height hold caller values
   * rather than the default 0.
   */
  protected boolean sizeSet;
  protected boolean paused;
  protected boolean touchEnabled;
  protected boolean firstScreenEnabled;
  protected boolean unusedFlag;
  protected float scale;
  /**
   * Defaults to -1 along with offsetY until setOffset is called.
   */
  protected int offsetX;
  protected int offsetY;
  protected g1_2 renderMode;
  protected HashMap<String, Object> extraParams;
  /**
   * Static, so it is shared by every builder; each constructor reads it once.
   */
  static Float globalDensity;

  public LynxViewBuilder() {
    this.cacheEnabled = true;
    this.preloadEnabled = false;
    this.syncEnabled = false;
    this.tracingEnabled = false;
    this.strictMode = false;
    this.autoLayout = false;
    this.sizeSet = false;
    this.paused = false;
    this.touchEnabled = true;
    this.firstScreenEnabled = false;
    this.unusedFlag = false;
    this.scale = 1f;
    this.embedEnabled = false;
    this.renderMode = g1_2.ALL_ON_UI;
    this.offsetX = -1;
    this.offsetY = -1;
    this.retryCount = 0;
    // Must run before the next lines, which build objects from LynxEnv state such as its behavior
    // map.
    LynxEnv.inst().lazyInitIfNeeded();
    this.envManager = new m_2();
    // Wraps the environment's behavior map in a new c_2 for this builder; addBehaviors passes its
    // lists to this object.
    this.behaviorMap = new com.zenlafen.tasm.behavior.c_2(LynxEnv.inst().getBehaviorMap());
    this.templateProvider = new c0_2();
    // Reads the static into a local once, so the null check and the assignment see the same value
    // even if another thread changes the field.
    Float gd = globalDensity;
    if (gd != null) {
      this.defaultDensity = gd;
    }
  }

  public T addBehaviors(@NonNull List<com.zenlafen.tasm.behavior.a_2> behaviors) {
    this.behaviorMap.b(behaviors);
    return (T)this;
  }

  /**
   * Returns void, so it cannot be chained like the setters that return T.
   */
  public void registerModule(String key, Class<? extends LynxModule> cls, Object param) {
    this.envManager.p(key, cls, param);
  }
  public T registerBridgeModule(String key, ConfigHolder value) {
    this.envManager.w(key, value);
    return (T)this;
  }

  public T setTemplateUrl(String str) {
    this.envManager.q(str);
    return (T)this;
  }

  /**
   * Only delegates, so it has the same effect as setTemplateUrl.
   */
  @Deprecated
  public T setTemplateUrlCompat(String str) {
    setTemplateUrl(str);
    return (T)this;
  }

  /**
   * Replaces the map outright; behaviors added earlier through addBehaviors stayed on the old
   * object and are not carried over.
   */
  public void setBehaviorMap(@NonNull com.zenlafen.tasm.behavior.c_2 resources) {
    this.behaviorMap = resources;
  }

  public T setFirstScreenEnabled(boolean enabled) {
    this.firstScreenEnabled = enabled;
    return (T)this;
  }

  public T setTracingEnabled(boolean enabled) {
    this.tracingEnabled = enabled;
    return (T)this;
  }

  public void setGlobalProps(n_2 events) {
    this.envManager.r(events);
  }

  public T setTouchEnabled(boolean enabled) {
    this.touchEnabled = enabled;
    return (T)this;
  }

  public T setLoggingEnabled(boolean enabled) {
    this.loggingEnabled = enabled;
    return (T)this;
  }

  public T setCacheEnabled(boolean enabled) {
    this.cacheEnabled = enabled;
    return (T)this;
  }

  public T setAutoLayout(boolean enabled) {
    this.autoLayout = enabled;
    return (T)this;
  }

  public T setEmbedEnabled(boolean enabled) {
    this.embedEnabled = enabled;
    return (T)this;
  }

  public T setSyncEnabled(boolean enabled) {
    this.syncEnabled = enabled;
    return (T)this;
  }

  public T setBackgroundEnabled(boolean enabled) {
    this.backgroundEnabled = enabled;
    return (T)this;
  }

  /**
   * Not kept in a field: the flag goes only to envManager.
   */
  public T setDevtoolEnabled(boolean enabled) {
    this.envManager.s(enabled);
    return (T)this;
  }

  @Deprecated
  public T setDevtoolEnabledCompat(boolean enabled) {
    setDevtoolEnabled(enabled);
    return (T)this;
  }

  public T setStrictMode(boolean enabled) {
    this.strictMode = enabled;
    return (T)this;
  }

  /**
   * No range check; the default is 1.
   */
  public T setScale(float scale) {
    this.scale = scale;
    return (T)this;
  }

  public void setTimingListener(@NonNull TimingListener listener) {
    this.envManager.t(listener);
  }

  public T setNativeEventHandler(@Nullable y_2 handler) {
    this.envManager.u(handler);
    return (T)this;
  }

  public void setErrorHandler(@NonNull ErrorHandler handler) {
    this.envManager.v(handler);
  }

  /**
   * Arguments are width then height, though height is stored first.
   */
  public T setInitialSize(int w, int h) {
    this.height = h;
    this.width = w;
    this.sizeSet = true;
    return (T)this;
  }

  public T setOffset(int x, int y) {
    this.offsetX = x;
    this.offsetY = y;
    return (T)this;
  }

  public void setLifecycleListener(@NonNull LifecycleListener listener) {
    this.envManager.y(listener);
  }

  /**
   * A null mode is ignored, keeping the current mode (ALL_ON_UI unless changed).
   */
  public T setRenderMode(g1_2 mode) {
    if (mode != null) {
      this.renderMode = mode;
    }
    return (T)this;
  }

  /**
   * Replaces the default c0_2 provider created in the constructor.
   */
  public T setTemplateProvider(@NonNull j_2 provider) {
    this.templateProvider = provider;
    return (T)this;
  }
}
