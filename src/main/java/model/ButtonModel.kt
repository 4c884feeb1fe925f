package model

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields are nullable with defaults, so a missing key leaves type at 0 and the strings null.
 */
data class ButtonModel(

  @c_2("type")
  val type: Int? = 0,

  @c_2("action")
  val action: String? = null,

  @c_2("text")
  val text: String? = null,

  @c_2("track_name")
  val trackName: String? = null
)
