/*
 * Holds one piece of message content (a type plus optional text, list answer, text-image, image,
 * strategy, tags and ext string) and converts it to and from an Android Parcel, with Gson keys
 * fixed by the annotations. writeToParcel and CREATOR.createFromParcel must agree field by field.
 * The type goes as its enum name. Each nullable nested object goes as a 1 or 0 presence int
 * followed by its own parcel data. The tag list goes as a count followed by that many tags.
 * Changing the order or encoding on one side only shifts every later read.
 */
package brireza

import android.os.Parcel
import android.os.Parcelable
import app.chat.model.MsgType
import java.io.Serializable
import knowledge_base.Tag
import com.google.gson.annotations.SerializedName

data class Payload(@SerializedName("type") val type: MsgType = MsgType.MSG_TYPE_TEXT,
                   @SerializedName("text") val text: String? = null,
                   @SerializedName("listAnswer") val listAnswer: ListAnswer? = null,
                   @SerializedName("textImage") val textImage: TextImage? = null,
                   @SerializedName("image") val image: ImageMessage? = null,
                   @SerializedName("strategy") val strategy: Strategy? = null,
                   @SerializedName("tags") val tags: List<Tag> = emptyList(),
                   @SerializedName("ext") val ext: String? = null) :
    Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Payload> = object : Parcelable.Creator<Payload> {
            // Reads fields in exactly the order writeToParcel wrote them; a flag of 0 yields null,
            // and any non-zero flag calls the nested creator.
            override fun createFromParcel(parcel: Parcel): Payload = Payload(
                type = MsgType.valueOf(parcel.readString()!!),
                text = parcel.readString(),
                listAnswer = parcel.readInt().takeIf { it != 0 }?.run { ListAnswer.CREATOR.createFromParcel(parcel) },
                textImage = parcel.readInt().takeIf { it != 0 }?.run { TextImage.CREATOR.createFromParcel(parcel) },
                image = parcel.readInt().takeIf { it != 0 }?.run { ImageMessage.CREATOR.createFromParcel(parcel) },
                strategy = parcel.readInt().takeIf { it != 0 }?.run { Strategy.CREATOR.createFromParcel(parcel) },
                tags = MutableList(parcel.readInt()) { Tag.CREATOR.createFromParcel(parcel) },
                ext = parcel.readString())

            override fun newArray(size: Int): Array<Payload?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
        writeString(type.name)
        writeString(text)
        // Each nullable nested value is prefixed with 1 when present and 0 when absent; for
        // example, a text-only payload writes four zeros across these blocks.
        listAnswer.run {
            if (this != null) {
                writeInt(1)
                writeToParcel(parcel, flags)
            } else {
                writeInt(0)
            }
        }
        textImage.run {
            if (this != null) {
                writeInt(1)
                writeToParcel(parcel, flags)
            } else {
                writeInt(0)
            }
        }
        image.run {
            if (this != null) {
                writeInt(1)
                writeToParcel(parcel, flags)
            } else {
                writeInt(0)
            }
        }
        strategy.run {
            if (this != null) {
                writeInt(1)
                writeToParcel(parcel, flags)
            } else {
                writeInt(0)
            }
        }
        // An empty list writes just 0 and no tags, which reads back as an empty list.
        writeInt(tags.size)
        for (tag in tags) tag.writeToParcel(parcel, flags)
        writeString(ext)
    }
}
