/*
 * Describes an offline module: whether it can be toggled, its order, preparation, a settings
 * screen and its enabled flag.
 */
package com.bytedance.ixnevik.offline.base

import android.content.Context

interface IIxnevikOfflineModule {
  fun isSwitchable(): Boolean
  fun getOrder() : Int
  fun prepare(ctx: Context)
  fun openSettings(ctx: Context)
  var isEnabled: Boolean
}
