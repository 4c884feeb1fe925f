/*
 * Wraps one product id, sent by Gson under "product_id", and parcels it as a single string.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MultiVerseDomainReqParamItem(
    @SerializedName("product_id")
    val productId:String=""
):Parcelable,Serializable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MultiVerseDomainReqParamItem> {
        override fun createFromParcel(parcel: Parcel): MultiVerseDomainReqParamItem {
            // The non-null assertion matches writeToParcel, which writes the non-null productId,
            // so the read mirrors that write of one string.
            return MultiVerseDomainReqParamItem(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MultiVerseDomainReqParamItem?> {
            return arrayOfNulls(size)
        }
    }


}
