/*
 * Update priorities: ON_DEMAND is written as hyphenated on-demand, and ON_DEMAND is also read.
 */
package spark.model

import com.google.gson.annotations.SerializedName

enum class UpdatePriority {
  @SerializedName(value = "high", alternate = ["HIGH"])
  HIGH,

  @SerializedName(value = "on-demand", alternate = ["ON_DEMAND"])
  ON_DEMAND;
}
