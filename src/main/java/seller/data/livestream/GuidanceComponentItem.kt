/*
 * Describes one guidance item with an optional rich-text title, a description string and an
 * optional image, all mapped by Gson from the annotated keys. The two nested objects go out behind
 * presence markers and the string goes out directly, in the order title, desc, image.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import common.Image
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GuidanceComponentItem(
    @field:SerializedName("title")
    private val title: RichText? = null,

    @field:SerializedName("desc")
    private val desc: String? = null,

    @field:SerializedName("image")
    private val image: Image? = null,
) : Parcelable, Serializable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The title marker comes first, so the reader can tell whether RichText bytes follow
        // before it reaches the description.
        if (title == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            title.writeToParcel(out, flags)
        }
        // desc sits between the two nested objects, so moving this line means moving the matching
        // readString in createFromParcel as well.
        out.writeString(desc)
        // The image uses the same 0/1 marker scheme as the title.
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            image.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GuidanceComponentItem> {
            override fun createFromParcel(parcel: Parcel): GuidanceComponentItem {
                // The image check is written as != 0 and the title check as == 0, but both treat 0
                // as null and any other value as present.
                return GuidanceComponentItem(
                    if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() != 0) Image.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<GuidanceComponentItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
