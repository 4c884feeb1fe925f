/*
 * Holds the title of a guidance component as optional rich text read by Gson from "title", and
 * parcels it behind a one-int presence marker.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GuidanceComponent(
    @field:SerializedName("title")
    private val title: RichText? = null,
) : Parcelable, Serializable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null title writes 0 and nothing else. A present title writes 1, then lets RichText
        // append its own fields.
        if (title == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            title.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GuidanceComponent> {
            override fun createFromParcel(parcel: Parcel): GuidanceComponent {
                // RichText.CREATOR is called only after a non-zero marker, so a null title never
                // consumes RichText bytes.
                return GuidanceComponent(
                    if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<GuidanceComponent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
