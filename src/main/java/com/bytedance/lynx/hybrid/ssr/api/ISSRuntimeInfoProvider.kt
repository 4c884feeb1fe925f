package com.bytedance.lynx.hybrid.ssr.api

/**
 * Callers must handle a null instance, since none is ever supplied.
 */
public interface ISSRuntimeInfoProvider {
  public companion object {
    // Always reports no provider; assignments are ignored.
    public var instance: ISSRuntimeInfoProvider?
      get() = null
      set(value) {}
  }
}
