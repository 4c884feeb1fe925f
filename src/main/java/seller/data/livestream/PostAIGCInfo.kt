/*
 * Wraps one optional Boolean that Gson fills from is_aigc_content, and parcels it as a presence
 * int plus a 1 or 0 so that null, true and false all survive the round trip.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PostAIGCInfo(
    @field:SerializedName("is_aigc_content") private val isAigcContent: Boolean? = null
) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null writes 0, true writes 1 then 1, and false writes 1 then 0; the private constructor
        // reverses this.
        if (isAigcContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAigcContent) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostAIGCInfo> = object : Parcelable.Creator<PostAIGCInfo> {
            override fun createFromParcel(parcel: Parcel): PostAIGCInfo {
                return PostAIGCInfo(parcel)
            }

            override fun newArray(size: Int): Array<PostAIGCInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
