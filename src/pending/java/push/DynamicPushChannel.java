/*
 * Push channel whose adapter is built by reflection when the lazy task runs create. isSupported
 * asks the checker only once and caches the answer. It passes whatever adapter exists at that
 * moment: null if create has not run, the class name was empty, or loading failed. Call order
 * therefore decides the cached result.
 */
package push;

import com.bytedance.common.utility.StringUtils;

import app.push4.PushChecker;
import pushsupport.LazyTask;
import pushsupport.PushLogger;

public class DynamicPushChannel extends LazyTask<PushChannel> implements PushChannel {
  private String channelName;
  private int channelType;
  private String adapterClassName;
  private boolean supported = false;
  private boolean supportChecked = false;
  private PushAdapter pushAdapter;
  private PushChecker supportChecker;

  public DynamicPushChannel(int type, String adapterClassName, String adapterName, PushChecker supportChecker) {
    this.channelType = type;
    this.adapterClassName = adapterClassName;
    this.channelName = adapterName;
    this.supportChecker = supportChecker;
  }

  @Override
  public boolean isSupported() {
    // supportChecked ensures the checker runs only once, so later calls return the first answer
    // even if the adapter changes.
    if (!this.supportChecked) {
      this.supported = supportChecker.isAvailable(this.pushAdapter, this.channelType);
      this.supportChecked = true;
    }

    PushLogger.debug("OPush", pushAdapter == null ? "pushAdapter is NULL!" : pushAdapter.getClass().toString());
    PushLogger.debug("OPush", "PushChannel.isSupport(" + channelType + ": " + supported + ")");

    return this.supported;
  }

  @Override
  public String getName() {
    return channelName;
  }

  @Override
  public PushAdapter getAdapter() {
    return this.pushAdapter;
  }

  @Override
  public String getAdapterClassName() {
    return adapterClassName;
  }

  @Override
  protected PushChannel create(Object... args) {
    // With no class name, the channel is returned without an adapter, so getAdapter stays null.
    if (StringUtils.isEmpty(this.adapterClassName)) {
      return this;
    }

    try {
      // Any failure, from a missing class to a constructor error, is caught below and logged. The
      // channel is still returned.
      Object obj = Class.forName(this.adapterClassName).newInstance();
      // A loaded class that is not a PushAdapter is discarded silently, yet the success message is
      // still logged.
      if (obj instanceof PushAdapter) {
        this.pushAdapter = (PushAdapter) obj;
      }
      PushLogger.debug("PushChannel", "load IPushChannel success: " + this.adapterClassName);
    } catch (Throwable t) {
      PushLogger.debug("PushChannel", "load IPushChannel " + this.adapterClassName + " ERROR: " + t);
    }

    return this;
  }
}
