/*
 * Holds a supplier id and display name and copies them through an Android Parcel as two strings in
 * that order.
 */
package fulfillment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LogisticSupplier(
    @SerializedName("supplier_id") private val supplierId: String = "",
    @SerializedName("supplier_name") val supplierName: String = ""
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(supplierId)
        parcel.writeString(supplierName)
    }

    companion object CREATOR : Parcelable.Creator<LogisticSupplier> {
        override fun createFromParcel(parcel: Parcel): LogisticSupplier {
            return LogisticSupplier(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LogisticSupplier?> {
            return arrayOfNulls(size)
        }
    }
}
