/*
 * Represents one message sent by the user: an id, a MsgType, query text, optional attachments such
 * as image, video, knowledge, order or product, plus source and the original and translated query.
 * Gson maps it from JSON keys, and writeToParcel and CREATOR move it through a Parcel in one fixed
 * field order, with nested objects delegating to their own writer and creator.
 */
package brireza

import android.os.Parcel
import android.os.Parcelable
import app.chat.model.MsgType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserMessage(
    @field:SerializedName("messageId")
    val messageId: String = "",
    @field:SerializedName("type")
    val type: MsgType = MsgType.MSG_TYPE_TEXT,
    @field:SerializedName("query")
    val query: String? = null,
    @field:SerializedName("image")
    val image: ImageMessage? = null,
    @field:SerializedName("video")
    val video: VideoMessage? = null,
    @field:SerializedName("knowledge")
    val knowledge: KnowledgeMessage? = null,
    @field:SerializedName("order")
    val order: Order? = null,
    @field:SerializedName("product")
    val product: Product? = null,
    @field:SerializedName("source")
    val source: String? = null,
    @field:SerializedName("originalQuery")
    val originalQuery: String? = null,
    @field:SerializedName("translatedQuery")
    val translatedQuery: String? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserMessage> {
            // messageId and the type name are always written, so !! holds for parcels from this
            // class; an unknown type name makes valueOf throw. Each attachment is then a 0/1 flag
            // and, only for 1, the nested object's own data; reading out of order would misalign
            // every later field.
            override fun createFromParcel(parcel: Parcel): UserMessage = UserMessage(
                messageId = parcel.readString()!!,
                type = MsgType.valueOf(parcel.readString()!!),
                query = parcel.readString(),
                image = parcel.readInt().takeIf { it != 0 }?.let { ImageMessage.CREATOR.createFromParcel(parcel) },
                video = parcel.readInt().takeIf { it != 0 }?.let { VideoMessage.CREATOR.createFromParcel(parcel) },
                knowledge = parcel.readInt().takeIf { it != 0 }?.let { KnowledgeMessage.CREATOR.createFromParcel(parcel) },
                order = parcel.readInt().takeIf { it != 0 }?.let { Order.CREATOR.createFromParcel(parcel) },
                product = parcel.readInt().takeIf { it != 0 }?.let { Product.CREATOR.createFromParcel(parcel) },
                source = parcel.readString(),
                originalQuery = parcel.readString(),
                translatedQuery = parcel.readString()
            )

            override fun newArray(size: Int): Array<UserMessage?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(messageId)
        out.writeString(type.name)
        out.writeString(query)
        // The flag goes before the object so the reader knows whether to call the nested creator;
        // for example, a null image and a set video give 0, then 1 followed by the video's fields.
        out.writeInt(if (image == null) 0 else 1)
        image?.writeToParcel(out, flags)
        out.writeInt(if (video == null) 0 else 1)
        video?.writeToParcel(out, flags)
        out.writeInt(if (knowledge == null) 0 else 1)
        knowledge?.writeToParcel(out, flags)
        out.writeInt(if (order == null) 0 else 1)
        order?.writeToParcel(out, flags)
        out.writeInt(if (product == null) 0 else 1)
        product?.writeToParcel(out, flags)
        out.writeString(source)
        out.writeString(originalQuery)
        out.writeString(translatedQuery)
    }
}
