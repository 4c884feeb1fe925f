/*
 * Gson-mapped button with nullable fields; type defaults to 0 and the rest default to null.
 */
package model

import com.google.gson.annotations.SerializedName

data class ButtonModel(

  @SerializedName("type")
  val type: Int? = 0,

  @SerializedName("action")
  val action: String? = null,

  @SerializedName("text")
  val text: String? = null,

  @SerializedName("track_name")
  val trackName: String? = null
)
