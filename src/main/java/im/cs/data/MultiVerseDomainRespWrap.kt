/*
 * Holds the "data" list of MultiVerseDomainProduct entries from a Gson-parsed response and parcels
 * it with the same count-then-elements layout as MultiVerseDomainReqParam.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MultiVerseDomainRespWrap(
    @SerializedName("data")
    val data:List<MultiVerseDomainProduct> = emptyList()
):Parcelable,Serializable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        for (product in data) {
            product.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MultiVerseDomainRespWrap> {
        override fun createFromParcel(parcel: Parcel): MultiVerseDomainRespWrap {
            // Reads the count written by writeToParcel, presizes the list with it, then calls the
            // product creator that many times; for example, a count of 3 yields three product
            // reads in a row.
            val size = parcel.readInt()
            val data = ArrayList<MultiVerseDomainProduct>(size)
            repeat(size) {
                data.add(MultiVerseDomainProduct.CREATOR.createFromParcel(parcel))
            }
            return MultiVerseDomainRespWrap(data)
        }

        override fun newArray(size: Int): Array<MultiVerseDomainRespWrap?> {
            return arrayOfNulls(size)
        }
    }
}
