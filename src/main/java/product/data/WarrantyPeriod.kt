/*
 * Pairs an integer id with its display text under the JSON keys id and text, and writes them to a
 * Parcel as an int and then a string.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class WarrantyPeriod(
    @SerializedName("id")
    private var id: Int = 0,

    @SerializedName("text")
    private var text: String = ""

) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WarrantyPeriod> {
        /**
         * Reads the fields in write order. A null text in the parcel makes the !! throw instead of
         * using the empty default.
         */
        override fun createFromParcel(parcel: Parcel): WarrantyPeriod {
            return WarrantyPeriod(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WarrantyPeriod?> {
            return arrayOfNulls(size)
        }
    }


}
