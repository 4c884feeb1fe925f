/*
 * Holds one Gson-mapped flag, "enabled", which stays true when the key is absent.
 */
package app.config4

import com.google.gson.annotations.SerializedName

data class NativeInterceptorConfig(
  @SerializedName("enabled") val enabled: Boolean = true
)
