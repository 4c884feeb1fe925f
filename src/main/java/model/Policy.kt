package model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The "schema" key is read into url; both fields stay null when absent.
 */
data class Policy(

  @c_2("title")
  val title: String? = null,

  @c_2("schema")
  val url: String? = null,

)
