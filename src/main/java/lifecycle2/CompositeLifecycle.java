/*
 * Runs a group of child modules through the same lifecycle as their parent. initialize fetches the
 * child list once and initializes each child. start and startByType then walk that stored list, so
 * initialize must run before either of them.
 */
package lifecycle2;

import android.app.Application;

import java.util.Iterator;
import java.util.List;

public abstract class CompositeLifecycle extends LifecycleModule {
  private List<LifecycleModule> children;

  @Override
  public final void initialize(Application application) {
    super.initialize(application);
    // getChildren is called only here, so children added to its result later are never started.
    children = getChildren();
    for(Iterator iterator = children.iterator(); iterator.hasNext();) {
      LifecycleModule child = (LifecycleModule) iterator.next();
      child.initialize(application);
    }
  }

  @Override
  public final void start() {
    super.start();
    for(LifecycleModule child : children) {
      child.start();
    }
  }

  /**
   * Starts only the children whose dispatch type matches. The parent's own state is left
   * unchanged. Plain modules report IMMEDIATE and traced ones report REGISTER_EXCEPTION.
   */
  public final void startByType(DispatchType dispatchType) {
    for(LifecycleModule child : children) {
      if (child.getDispatchType() == dispatchType) {
        child.start();
      }
    }
  }

  /**
   * The child modules that are initialized and started with this one.
   */
  protected abstract List<LifecycleModule> getChildren();
}
