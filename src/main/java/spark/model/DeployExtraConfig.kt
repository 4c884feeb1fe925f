/*
 * Holds app and page keys read from JSON spark_app_id and page_id.
 */
package spark.model

import com.google.gson.annotations.SerializedName

data class DeployExtraConfig(
  @SerializedName("spark_app_id")
  val sparkAppKey: String = "",
  @SerializedName("page_id")
  val sparkPageKey: String = ""
) {
  companion object
}
