/*
 * Holds the result of editing a product: its id, an optional success tip and an optional audit
 * flag. Gson fills it from JSON, and it also travels through a Parcel. The nullable flag is
 * written as a presence marker followed by its value.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EditLocalProductData(
    @SerializedName("product_id")
    private var productId: String = "",

    @SerializedName("success_tip")
    private var successTip: String? = null,

    @SerializedName("is_in_audit")
    private var isInAudit: Boolean? = null,
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(successTip)
        // The argument is worked out before the outer writeInt runs. Null writes a single 0. True
        // writes 1 and then 1, and false writes 1 and then 0.
        parcel.writeInt(isInAudit?.let {
            parcel.writeInt(1)
            if (it) 1 else 0
        } ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditLocalProductData> {
        override fun createFromParcel(parcel: Parcel): EditLocalProductData {
            return EditLocalProductData(
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<EditLocalProductData?> {
            return arrayOfNulls(size)
        }
    }

}
