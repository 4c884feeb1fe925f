/*
 * Holds a link plus two identity strings, filled from JSON by Gson through the SerializedName keys
 * and passed between Android components as a Parcelable or a Java Serializable. writeToParcel and
 * CREATOR must agree on the field order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetIxrerexLinkData(
        @SerializedName("link")
        val link: String? = null,
        @SerializedName("ixrerex_identity_id")
        val ixrerexIdentityId: String? = null,
        @SerializedName("ixrerex_identity_detail")
        val ixrerexIdentityDetail: String? = null,
) : Parcelable,
        Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(link)
        parcel.writeString(ixrerexIdentityId)
        parcel.writeString(ixrerexIdentityDetail)
    }


    companion object CREATOR : Parcelable.Creator<GetIxrerexLinkData> {
        /**
         * Reads the three strings back in the order writeToParcel wrote them. writeString accepts
         * null, so any of the fields may come back null.
         */
        override fun createFromParcel(parcel: Parcel): GetIxrerexLinkData {
            return GetIxrerexLinkData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GetIxrerexLinkData?> {
            return arrayOfNulls(size)
        }
    }
}
