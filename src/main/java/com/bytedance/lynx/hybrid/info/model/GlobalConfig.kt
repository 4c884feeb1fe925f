/*
 * Gson-mapped config holding an enable flag and a private tag flag, both defaulting to false.
 */
package com.bytedance.lynx.hybrid.info.model

import com.google.gson.annotations.SerializedName

data class GlobalConfig(
  @SerializedName("enable")
  val enable: Boolean = false,
  @SerializedName("tag")
  private val tag: Boolean = false
) {
  companion object
}
