/*
 * Update modes: JSON uses lowercase names, and uppercase is also accepted on read.
 */
package spark.model

import com.google.gson.annotations.SerializedName

enum class UpdateMode {
  @SerializedName(value = "smooth", alternate = ["SMOOTH"])
  SMOOTH,

  @SerializedName(value = "latest", alternate = ["LATEST"])
  LATEST;
}
