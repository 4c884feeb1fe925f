/*
 * A sheet payload mapped by Gson, with an optional title, rich content, button and image. Each
 * field is null when it is absent from the JSON.
 */
package app.eltaria

import common.Button
import common.Icon
import common.RichText
import com.google.gson.annotations.SerializedName

public data class EltaRiaSheetData(
  @SerializedName("title") public val title: String? = null,
  @SerializedName("content") public val content: RichText? = null,
  @SerializedName("button") public val button: Button? = null,
  @SerializedName("image") public val image: Icon? = null
)
