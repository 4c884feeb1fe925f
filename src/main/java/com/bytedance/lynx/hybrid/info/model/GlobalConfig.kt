package com.bytedance.lynx.hybrid.info.model

import com.google.gson.annotations.SerializedName as ConfigKey

/**
 * Both flags default to false when the key is absent from the config.
 */
data class GlobalConfig(
  @ConfigKey("enable")
  val enable: Boolean = false,
  @ConfigKey("tag")
  private val tag: Boolean = false
) {
  companion object
}
