/*
 * Supplies a FragmentManager and runOnFinish; SafRootSceneHost.getSceneRegistry returns one.
 */
package com.ss.android.ugc.aweme

import androidx.fragment.app.FragmentManager

interface SafSceneHost {
  val fragmentManager: FragmentManager

  fun runOnFinish(callback: () -> Unit)
}
