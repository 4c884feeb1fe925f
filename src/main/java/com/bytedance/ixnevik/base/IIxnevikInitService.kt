/*
 * Declares a single init entry point that takes an Android Context.
 */
package com.bytedance.ixnevik.base

import android.content.Context

interface IIxnevikInitService {
    fun init(ctx: Context)
}
