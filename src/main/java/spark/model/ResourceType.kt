/*
 * Resource package kinds: Gson writes the lowercase name and reads lowercase or uppercase.
 */
package spark.model

import com.google.gson.annotations.SerializedName

enum class ResourceType {
  @SerializedName(value = "gecko", alternate = ["GECKO"])
  GECKO,

  @SerializedName(value = "cdn", alternate = ["CDN"])
  CDN,

  @SerializedName(value = "unknown", alternate = ["UNKNOWN"])
  UNKNOWN;
}
