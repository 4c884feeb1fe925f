/*
 * Holds a bubble's title, rich-text description and optional button. They are read from JSON
 * through the SerializedName keys and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order: title,
 * then desc, then btn.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.Button
import common.RichText
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GrowthBubble(
    /**
     * 气泡标题
     */
    @SerializedName("title")
    val title: String? = null,
    /**
     * 气泡内容
     */
    @SerializedName("desc")
    val desc: RichText? = null,
    /**
     * 气泡按钮
     */
    @SerializedName("btn")
    val btn: Button? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable nested object is preceded by an int flag, 0 for null and 1 for present, so the
     * reader knows whether object data follows; writeString already encodes a null title.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        if (desc == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            desc.writeToParcel(out, flags)
        }
        if (btn == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            btn.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GrowthBubble> {
            // Reads fields in exactly the order writeToParcel wrote them; a flag of 0 yields null
            // without reading any nested data.
            override fun createFromParcel(parcel: Parcel): GrowthBubble {
                return GrowthBubble(
                    title = parcel.readString(),
                    desc = if (parcel.readInt() == 0) {
                        null
                    } else {
                        RichText.CREATOR.createFromParcel(parcel)
                    },
                    btn = if (parcel.readInt() == 0) {
                        null
                    } else {
                        Button.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<GrowthBubble?> {
                return arrayOfNulls(size)
            }
        }
    }
}
