/*
 * Describes an invoice generation option by an optional id and an optional default flag, both
 * public. It round-trips them through a Parcel with an int presence flag before each value.
 */
package logistics.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class InvoiceGenerationType(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("is_default") val isDefault: Boolean? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
        if (isDefault == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The Boolean is stored as an int, 1 for true and 0 for false, and the reader maps any
            // nonzero value back to true. A present false is therefore written as flag 1 followed
            // by 0.
            writeInt(if (isDefault) 1 else 0)
        }
    }

    class ParcelCreator : Parcelable.Creator<InvoiceGenerationType> {
        override fun createFromParcel(parcel: Parcel): InvoiceGenerationType = with(parcel) {
            return InvoiceGenerationType(
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<InvoiceGenerationType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvoiceGenerationType> = ParcelCreator()
    }
}
