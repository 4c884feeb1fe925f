package client

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The popup messages a page shows. */
data class ListPopupMessageData(
    @SerializedName("message")
    val message: List<PopupMessage>? = null,
) : Serializable
