package lifecycle2;

import registry.ComponentRegistry;
import tracing.Tagged;
import tracing.Trace;

public abstract class TracedLifecycle extends LifecycleModule implements Tagged {

  @Override
  public void start() {
    super.start();
    // State becomes STARTED even when shouldStart is false; only registration and tracing are
    // skipped.
    if (shouldStart()) {
      ComponentRegistry.INSTANCE.register(this);
      Trace.log(getName(), "start called.");
    }
  }

  @Override
  public DispatchType getDispatchType() {
    return DispatchType.REGISTER_EXCEPTION;
  }

  public abstract boolean shouldStart();
}
