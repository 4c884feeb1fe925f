/*
 * Captures fourteen arguments in public final fields at construction and, when run, passes them in
 * the same order to the static FetchMethod.execute, so the call can happen later on whatever
 * thread executes this Runnable.
 */
package jsb.cache;

import dalnelio.BridgeContext;
import dalnelio.IxdeNex;
import dalnelio.BridgeType;

import cache.CacheEvictor;

import com.selralin.seller.business.common_jsb.impl.fetch.FetchMethod;

import app.payload.ChunkConfig;

import request.RequestConfig;

// Defers a fetch call, holding all of its arguments until run.
public final class FetchRunnable implements Runnable {
  /**
   * Every argument is stored as given, with no null checks or copies, so changes made later to
   * mutable arguments are seen when run executes.
   */
  public FetchRunnable(FetchMethod fetcher, IxdeNex context, CacheEvictor bridge, IxdeNex callback, BridgeType options, RequestConfig.Handler handler, ChunkConfig session, BridgeContext.JsEventDelegate listener, String method, FetchMethod.Params params, Object payload, int requestId, boolean secure, boolean async) {
    this.fetcher = fetcher;
    this.context = context;
    this.bridge = bridge;
    this.callback = callback;
    this.options = options;
    this.handler = handler;
    this.session = session;
    this.listener = listener;
    this.method = method;
    this.params = params;
    this.payload = payload;
    this.requestId = requestId;
    this.secure = secure;
    this.async = async;
  }

  @Override
  public final void run() {
    // Each run repeats the same call with the same arguments; nothing prevents a second run.
    FetchMethod.execute(this.fetcher, this.context, this.bridge, this.callback, this.options, this.handler, this.session, this.listener, this.method, this.params, this.payload, this.requestId, this.secure, this.async);
  }

  /**
   * The fields are public, so other code can read the captured arguments before or after run.
   */
  public final FetchMethod fetcher;
  public final IxdeNex context;
  public final CacheEvictor bridge;
  public final IxdeNex callback;
  public final BridgeType options;
  public final RequestConfig.Handler handler;
  public final ChunkConfig session;
  public final BridgeContext.JsEventDelegate listener;
  public final String method;
  public final FetchMethod.Params params;
  public final Object payload;
  public final int requestId;
  public final boolean secure;
  public final boolean async;
}
