/*
 * Carries two optional commerce toggles that Gson maps from JSON and that can be passed as a
 * Parcel or Serializable. Each Boolean? is written as a presence int and, when present, a value
 * int. The Parcel constructor reads them back in the same order, so brandOrganic must stay first
 * on both sides.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommerceToggleInfo(
    @SerializedName("brand_organic")
    val brandOrganic: Boolean? = null,
    @SerializedName("branded_content")
    val brandedContent: Boolean? = null,
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (brandOrganic == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (brandOrganic) 1 else 0)
        }
        if (brandedContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (brandedContent) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommerceToggleInfo> {
        override fun createFromParcel(parcel: Parcel): CommerceToggleInfo {
            return CommerceToggleInfo(parcel)
        }

        override fun newArray(size: Int): Array<CommerceToggleInfo?> {
            return arrayOfNulls(size)
        }
    }
}
