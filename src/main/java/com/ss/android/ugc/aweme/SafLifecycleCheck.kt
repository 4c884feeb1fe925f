/*
 * Lets a Lifecycle guard work per SAFSceneCommand; checking stays off unless an implementer
 * overrides isLifecycleCheckEnabled.
 */
package com.ss.android.ugc.aweme

interface SafLifecycleCheck {

  /**
   * 在生命周期检查的保护下执行 content
   */
  fun <T> runGuarded(type: SAFSceneCommand, content: () -> T): T

  /**
   * 是否启用生命周期检查，默认禁用
   */
  fun isLifecycleCheckEnabled(): Boolean {
    return false
  }
}
