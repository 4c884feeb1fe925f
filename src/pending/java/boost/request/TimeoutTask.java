/*
 * Fires after a request's remaining timeout. Unless the strategy is USER_CANCEL or USE_PROVIDERS,
 * it flags the request as a restore and asks the provider to undo it. It then reports a timeout so
 * RequestManager frees the type and dispatches the next queued request.
 */
package boost.request;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;

import provider.ProviderManager;

public class TimeoutTask implements Callable<Integer> {
  ScheduledFuture<Integer> getFuture() {
    return future;
  }

  private ScheduledFuture<Integer> future;

  private final Request request;

  TimeoutTask(Request request) {
    this.request = request;
  }

  @Override
  public Integer call() {
    if (request.getTimeoutStrategy() != TimeoutStrategy.USER_CANCEL
        && request.getTimeoutStrategy() != TimeoutStrategy.USE_PROVIDERS) {
      request.restore = true;
      ProviderManager.getInstance().restore(request);
    }
    RequestManager.getInstance().completeTimeoutRequest(request, true); // 继续处理其他请求
    return null;
  }

  void setFuture(ScheduledFuture<Integer> future) {
    this.future = future;
  }
}
