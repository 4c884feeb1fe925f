/*
 * Wraps an optional OnboardContents tree, read from the JSON key "contents" and sent through a
 * Parcel as a presence flag followed by the tree's own recursive encoding.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OnboardFAQsData(
    @SerializedName(value = "contents")
    private val contents: OnboardContents? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null contents write only the flag 0; otherwise flag 1 is followed by the nested node's
        // fields.
        if (contents == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            contents.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardFAQsData> = OnboardFAQsDataCreator()
    }

    class OnboardFAQsDataCreator : Parcelable.Creator<OnboardFAQsData> {
        override fun createFromParcel(parcel: Parcel): OnboardFAQsData {
            // The flag is read before deciding whether to hand the parcel to
            // OnboardContents.CREATOR.
            return OnboardFAQsData(
                contents = if (parcel.readInt() == 0) null else
                    OnboardContents.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<OnboardFAQsData?> {
            return arrayOfNulls(size = size)
        }
    }
}
