package app.config4

import com.google.gson.annotations.SerializedName

// Conditions matched against the domain, the path and the whole URL.
data class NetworkCondition(
  @SerializedName("domain")
  val domainCondition: List<ValueCondition> = emptyList(),
  @SerializedName("path")
  val pathCondition: List<ValueCondition> = emptyList(),
  @SerializedName("url")
  val urlCondition: List<ValueCondition> = emptyList()
)
