/*
 * Unwraps one ContextWrapper layer and returns its base context, or null for any other context.
 */
package com.bytedance.ies.powerlist

import android.content.Context
import android.content.ContextWrapper

internal object BaseContextExtractor : (Context) -> Context? {

  override fun invoke(context: Context): Context? {
    return if (context is ContextWrapper) {
      context.baseContext
    } else {
      null
    }
  }
}
