/*
 * Carries one key/value entry with an optional help action and address consent status, filled by
 * Gson from the named JSON keys and passed across Android Parcels. writeToParcel and CREATOR must
 * handle the fields in the same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppEntity(
    @SerializedName("key")
    val key: String? = null,

    @SerializedName("value")
    val value: String? = null,

    /** 意图链接 */
    @SerializedName("help_action")
    val helpAction: String? = null,

    @SerializedName("address_consent_status")
    val addressConsentStatus: Int? = null,
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
        parcel.writeString(helpAction)
        // The three strings need no flag because writeString takes null, but the Int carries a
        // leading 0/1 presence flag. For example, 5 is written as 1, 5 and null as a single 0.
        val addressConsentStatus = addressConsentStatus
        if (addressConsentStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(addressConsentStatus)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppEntity> {
            // Named arguments run top to bottom, so the reads follow the write order.
            override fun createFromParcel(parcel: Parcel) = AppEntity(
                key = parcel.readString(),
                value = parcel.readString(),
                helpAction = parcel.readString(),
                addressConsentStatus = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
            )

            override fun newArray(size: Int) = arrayOfNulls<AppEntity>(size)
        }
    }
}
