/*
 * Holds an app's access key, a string-keyed map of SparkPageModel and a ResourcePackageModel list,
 * each empty when absent.
 */
package spark.model

import com.google.gson.annotations.SerializedName

data class SparkAppDetailsModel(
  @SerializedName("access_key")
  val accessKey: String = "",
  @SerializedName("pages")
  val pages: Map<String, SparkPageModel> = emptyMap(),
  @SerializedName("packages")
  val packages: List<ResourcePackageModel> = emptyList(),
)
