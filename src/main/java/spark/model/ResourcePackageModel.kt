/*
 * Describes one resource package, read with Gson from snake_case keys. Missing keys keep the
 * constructor defaults, so type is UNKNOWN and priority is ON_DEMAND.
 */
package spark.model

import com.google.gson.annotations.SerializedName

data class ResourcePackageModel(
  @SerializedName("type")
  val type: ResourceType = ResourceType.UNKNOWN,
  @SerializedName("version")
  val version: String = "",
  @SerializedName("public_path")
  val publicPath: String = "",
  @SerializedName("channel")
  val channel: String = "",
  @SerializedName("priority")
  val updatePriority: UpdatePriority = UpdatePriority.ON_DEMAND,
  @SerializedName("resources")
  val resources: List<String> = emptyList(),
)
