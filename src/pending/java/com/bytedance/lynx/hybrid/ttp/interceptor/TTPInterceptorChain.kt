/*
 * Holds one process-wide interceptor list, created on first access and shared through the
 * companion, whose iterators see a snapshot while other threads modify it.
 */
package com.bytedance.lynx.hybrid.ttp.interceptor

import ha0.TTPInterceptor
import java.util.concurrent.CopyOnWriteArrayList

public class TTPInterceptorChain {
  public companion object {
    private val interceptorsHolder: Lazy<CopyOnWriteArrayList<TTPInterceptor>> =
      lazy { CopyOnWriteArrayList<TTPInterceptor>() }

    internal val interceptors: CopyOnWriteArrayList<TTPInterceptor>
      get() = interceptorsHolder.value
  }
}
