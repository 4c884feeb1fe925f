/*
 * Declares a result type with a nested error type and empty companion.
 */
package com.bytedance.lynx.hybrid.ttp.model

public class MelveRenRequestResult {
  public class ErrorResult {
    public companion object
  }
}
