/*
 * Holds credit-note and invoice image URL lists plus an optional final sum. Gson maps it from
 * JSON, and it is parcelled for passing between components. The two lists are written first as
 * string lists, then the sum behind a presence flag, and createFromParcel reads them back in that
 * same order.
 */
package reverse.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CreditNoteImgData(
  @SerializedName("credit_note_img_url")
  private var creditNoteImgUrl: List<String> = listOf(),
  @SerializedName("invoice_img_url")
  private var invoiceImgUrl: List<String> = listOf(),
  @SerializedName("invoice_credit_note_final_sum")
  private var invoiceCreditNoteFinalSum: Int? = null,
) : Parcelable, Serializable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Both lists are non-null, so createStringArrayList returns a list on read and the non-null
    // assertions hold.
    parcel.writeStringList(creditNoteImgUrl)
    parcel.writeStringList(invoiceImgUrl)
    // A leading 0/1 marks whether the sum is present
    val sum = invoiceCreditNoteFinalSum
    if (sum == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(sum)
    }
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<CreditNoteImgData> {
      override fun createFromParcel(parcel: Parcel): CreditNoteImgData {
        return CreditNoteImgData(
          parcel.createStringArrayList()!!,
          parcel.createStringArrayList()!!,
          if (parcel.readInt() == 0) null else parcel.readInt()
        )
      }

      override fun newArray(size: Int): Array<CreditNoteImgData?> {
        return arrayOfNulls(size)
      }
    }
  }
}
