/*
 * Module that, on start, registers itself as an exception handler and logs a trace, but only when
 * shouldStart returns true.
 */
package lifecycle2;

import handler.ExceptionHandler;
import registry.ExceptionHandlerRegistry;
import tracing.Trace;

public abstract class TracedLifecycle extends LifecycleModule implements ExceptionHandler {

  @Override
  public void start() {
    super.start();
    // The state is already STARTED here, even when registration is then skipped.
    if (shouldStart()) {
      ExceptionHandlerRegistry.register(this);
      Trace.log(getName(), "start called.");
    }
  }

  @Override
  public DispatchType getDispatchType() {
    return DispatchType.REGISTER_EXCEPTION;
  }

  public abstract boolean shouldStart();
}
