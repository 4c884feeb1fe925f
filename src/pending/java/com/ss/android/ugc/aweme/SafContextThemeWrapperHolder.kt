/*
 * Gives access to the current SAFContextThemeWrapper, or null when there is none.
 */
package com.ss.android.ugc.aweme

interface SafContextThemeWrapperHolder {
  fun getContextThemeWrapper(): SAFFragmentRootScene.SAFContextThemeWrapper?
}
