/*
 * Wraps an optional CommerceToggleInfo for JSON and Parcel transport. In the parcel it is one int
 * flag, followed by the nested object's own fields only when the flag is 1.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PostCommerceInfo(
    @SerializedName("commerce_toggle_info")
    val commerceToggleInfo: CommerceToggleInfo? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(commerceToggleInfo?.let { 1 } ?: 0); commerceToggleInfo?.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostCommerceInfo> {
            override fun createFromParcel(parcel: Parcel): PostCommerceInfo {
                return PostCommerceInfo(
                    parcel.readInt().takeIf { it != 0 }?.let { CommerceToggleInfo.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<PostCommerceInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
