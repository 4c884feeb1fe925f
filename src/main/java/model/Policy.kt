/*
 * Gson model for a titled policy link; the JSON key schema fills url.
 */
package model

import com.google.gson.annotations.SerializedName

data class Policy(

  @SerializedName("title")
  val title: String? = null,

  @SerializedName("schema")
  val url: String? = null,

)
