/*
 * Runs a direct request synchronously on the caller's thread while RequestManager's lock is held,
 * returning the provider's result (null when unsupported), then clears the request's running and
 * tracking entries.
 */
package boost.request;

import provider.ProviderManager;
import logging.Logger2;

/* 同步执行直接请求 */
class RequestExecutor {
  private static final String TAG = "a";

  static Object execute(Request request) {
    Object ret = null;
    if (ProviderManager.getInstance().supports(request)) {
      if (!request.restore) {
        ret = ProviderManager.getInstance().request(request);
      } else {
        ret = ProviderManager.getInstance().restore(request);
      }
    } else {
      Logger2.error(TAG, "not support this capability!" + request.type);
    }
    RequestManager.getInstance().completeDirectRequest(request); // 直接能力进行处理
    return ret;
  }
}
