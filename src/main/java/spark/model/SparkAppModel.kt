/*
 * Top-level app record: a version, an update mode defaulting to LATEST and nested details
 * defaulting to empty.
 */
package spark.model

import com.google.gson.annotations.SerializedName

data class SparkAppModel(
  @SerializedName("version")
  val version: String = "",
  @SerializedName("update_mode")
  val updateMode: UpdateMode = UpdateMode.LATEST,
  @SerializedName("details")
  val details: SparkAppDetailsModel = SparkAppDetailsModel(),
)
