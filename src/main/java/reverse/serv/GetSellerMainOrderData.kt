/*
 * Wraps one non-null MainOrder under the "main_order" key, and its parcel form is exactly that
 * order's own parcel form, with no flag or count.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetSellerMainOrderData(
    @SerializedName("main_order")
    var mainOrder: MainOrder
) : Serializable, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        mainOrder.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetSellerMainOrderData> {
        override fun createFromParcel(parcel: Parcel): GetSellerMainOrderData {
            // No presence flag is written, so reading always builds a MainOrder and the writer
            // must never skip it.
            return GetSellerMainOrderData(MainOrder.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<GetSellerMainOrderData?> {
            return arrayOfNulls(size)
        }
    }
}
