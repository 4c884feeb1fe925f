/*
 * Invoice image URLs and an optional final sum that Gson maps from JSON, and that can be passed as
 * a Parcelable or a Serializable. writeToParcel writes the URL list first, then the nullable sum
 * as a flag plus a value. InvoiceImgDataCreator reads the fields back in exactly that order.
 */
package trade.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class InvoiceImgData(
    @SerializedName("invoice_img_url")
    private var invoiceImgUrl: List<String> = emptyList(),
    @SerializedName("invoice_final_sum")
    private var invoiceFinalSum: Int? = null,
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeStringList stores the count and then each string. createStringArrayList in the
        // creator reads them back as an ArrayList.
        parcel.writeStringList(this.invoiceImgUrl)
        // A nullable Int cannot be written directly, so a 0/1 flag comes first. For example, a sum
        // of 250 writes 1 and then 250, while null writes only 0.
        if (invoiceFinalSum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(invoiceFinalSum!!)
        }
    }

    class InvoiceImgDataCreator : Parcelable.Creator<InvoiceImgData> {
        override fun createFromParcel(parcel: Parcel): InvoiceImgData {
            // The list is read first, then the flag. When the flag is 0, no second int is read,
            // which matches the null case in writeToParcel. The list written here is never null,
            // so !! does not throw for parcels made by this class.
            return InvoiceImgData(
                parcel.createStringArrayList()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<InvoiceImgData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvoiceImgData> = InvoiceImgDataCreator()
    }
}
