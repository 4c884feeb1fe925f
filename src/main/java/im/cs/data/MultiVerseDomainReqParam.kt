/*
 * Carries a list of product items as a Gson request body under the key "products" and flattens it
 * into an Android Parcel as a count followed by each item in order.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MultiVerseDomainReqParam (
    @SerializedName("products")
    val products:List<MultiVerseDomainReqParamItem> = emptyList()
):Parcelable,Serializable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the creator knows how many items to read back; for an empty list
        // only a 0 is written.
        parcel.writeInt(products.size)
        for (item in products) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MultiVerseDomainReqParam> {
        override fun createFromParcel(parcel: Parcel): MultiVerseDomainReqParam {
            val size = parcel.readInt()
            val products = ArrayList<MultiVerseDomainReqParamItem>(size)
            repeat(size) {
                products.add(MultiVerseDomainReqParamItem.CREATOR.createFromParcel(parcel))
            }
            return MultiVerseDomainReqParam(products)
        }

        override fun newArray(size: Int): Array<MultiVerseDomainReqParam?> {
            return arrayOfNulls(size)
        }
    }
}
