/*
 * Describes a tag with an optional icon, text, colors, a tracking string, an optional TagType and
 * an optional GrowthBubble, mapped from JSON by Gson names and passed through Parcels. Each
 * optional object or enum is preceded by a 0/1 int so the reader knows whether to decode it, while
 * strings are written directly. The Parcel constructor has to mirror writeToParcel's order
 * exactly.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.Icon
import java.io.Serializable
import enums.TagType
import com.google.gson.annotations.SerializedName

data class Tag(
    @SerializedName("icon") val icon: Icon? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("text_color") val textColor: String? = null,
    @SerializedName("background_color") val backgroundColor: String? = null,
    @SerializedName("event_tracking") val eventTracking: String? = null,
    @SerializedName("type") val type: TagType? = null,
    @SerializedName("bubble") val bubble: GrowthBubble? = null
) : Parcelable, Serializable {
    /**
     * The icon flag is read first because writeToParcel starts with it; TagType is rebuilt by name
     * with valueOf, which throws if the name is not one of its constants.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0)
            null
        else
            Icon.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else TagType.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0)
            null
        else
            GrowthBubble.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            icon.writeToParcel(parcel, flags)
        }
        parcel.writeString(text)
        parcel.writeString(textColor)
        parcel.writeString(backgroundColor)
        parcel.writeString(eventTracking)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        }
        // The bubble is written last, so it is the last value the constructor reads.
        if (bubble == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bubble.writeToParcel(parcel, flags)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag {
            return Tag(parcel)
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }
}
