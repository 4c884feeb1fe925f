/*
 * Wraps one private string, and DEFAULT returns the same shared instance on every read.
 */
package com.ss.android.ugc.aweme.preload

data class SAFPreloadConfig(private val placeholder: String) {
  companion object  {
    private val EMPTY = SAFPreloadConfig("")
    val DEFAULT
      get() = EMPTY
  }
}
