/*
 * A single no-argument event callback; SafRootSceneHost.getSceneSession returns one or null.
 */
package com.ss.android.ugc.aweme

interface SafCallback {
  fun onEvent()


}
