/*
 * Base module that records its state as initialize and start run. Its dispatch type defaults to
 * IMMEDIATE, and each subclass must supply a name.
 */
package lifecycle2;

import android.app.Application;

public abstract class LifecycleModule {
  private LifecycleState state = null;

  public void initialize(Application application) {
    this.state = LifecycleState.INITIALIZED;
  }

  public void start() {
    this.state = LifecycleState.STARTED;
  }

  public DispatchType getDispatchType() {
    return DispatchType.IMMEDIATE;
  }

  public abstract String getName();
}
