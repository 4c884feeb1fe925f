/*
 * A page's entry string and its preload resources, both empty by default.
 */
package spark.model

import com.google.gson.annotations.SerializedName

data class SparkPageModel(
  @SerializedName("entry")
  val entry: String = "",
  @SerializedName("preload_resources")
  val preloadResources: List<String> = emptyList(),
)
