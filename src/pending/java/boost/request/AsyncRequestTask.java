/*
 * Runs one queued request on the scheduler thread. It forwards the request to the provider as an
 * apply or a restore, depending on its restore flag. It then reports completion with timeout
 * false, which frees the type's running slot only when no timeout task is attached.
 */
package boost.request;

import java.util.concurrent.Callable;

import provider.ProviderManager;
import logging.Logger2;

/** 异步向Provider下发请求 */
public class AsyncRequestTask implements Callable<Integer> {
  private static final String TAG = "b";
  private final Request request;

  public AsyncRequestTask(Request request) {
    this.request = request;
  }

  @Override
  public Integer call() {
    if (ProviderManager.getInstance().supports(request)) {
      if (!request.restore) {
        ProviderManager.getInstance().request(request);
      } else {
        ProviderManager.getInstance().restore(request);
      }
    } else {
      Logger2.info(TAG, "no provider support this ability " + request.type);
    }

    RequestManager.getInstance().completeTimeoutRequest(request, false);
    return null;
  }
}
