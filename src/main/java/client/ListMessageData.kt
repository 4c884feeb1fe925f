package client

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One page of a message list: the messages, the category's name and whether more follow. */
data class ListMessageData(
    @SerializedName("message")
    val message: List<Message>? = null,
    @SerializedName("category_name")
    val categoryName: String? = null,
    @SerializedName("has_more")
    val hasMore: Boolean? = null,
) : Serializable
