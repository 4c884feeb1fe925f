/*
 * Carries the outer URL for a buyer order plus seller-app and seller-app reverse variants, any of
 * which may be null, and makes them Parcelable. Each is a plain string in the parcel, written and
 * read in constructor order, so the three writes and three reads must stay aligned.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetBuyerOrderOuterURLResponseData (
    @SerializedName("outer_url") val outerUrl: String? = null,
    @SerializedName("seller_app_outer_url") val sellerAppOuterUrl: String? = null,
    @SerializedName("seller_app_reverse_outer_url") val sellerAppReverseOuterUrl: String? = null
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object :Parcelable.Creator<GetBuyerOrderOuterURLResponseData> {
            override fun createFromParcel(parcel: Parcel): GetBuyerOrderOuterURLResponseData {
                // Order is outerUrl, sellerAppOuterUrl, sellerAppReverseOuterUrl; since all three
                // are strings, swapping two reads would swap the URLs with no error.
                return GetBuyerOrderOuterURLResponseData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }
            override fun newArray(size: Int): Array<GetBuyerOrderOuterURLResponseData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(outerUrl)
        parcel.writeString(sellerAppOuterUrl)
        parcel.writeString(sellerAppReverseOuterUrl)
    }
    override fun describeContents(): Int {
        return 0
    }
}
