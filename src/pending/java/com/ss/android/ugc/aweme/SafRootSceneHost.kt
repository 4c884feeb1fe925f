/*
 * Describes an activity hosting SAF scenes: its registry, session, navigation container, dynamic
 * parent and root scene. SAF usage defaults to true and SAF enablement to false, so finishSafely
 * ignores a host that does not override isSafEnabled while OnlyEnabledSafActivity is enabled.
 */
package com.ss.android.ugc.aweme

import com.bytedance.scene.navigation.NavigationScene
import tiktok.saf.special.DynamicParentScene

interface SafRootSceneHost {

  fun getSceneRegistry(): SafSceneHost

  fun getSceneSession(): SafCallback?

  /**
   * scene容器
   */
  fun getNavigationScene(): NavigationScene?

  fun isSafUsed(): Boolean {
    return true
  }

  fun getDynamicParentScene(): DynamicParentScene?

  /**
   * 是否启用SAF
   */
  fun isSafEnabled(): Boolean {
    return false
  }

  fun getRootScene(): SAFSceneBackHandler?

}
