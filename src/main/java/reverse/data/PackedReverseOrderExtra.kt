/*
 * Carries an optional phone number, read by Gson from the JSON key phone_number, and passes it
 * through an Android Parcel as one nullable string. writeToParcel and createFromParcel use that
 * single position, so a null phone number is written as null and read back as null.
 */
package reverse.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PackedReverseOrderExtra(
    @SerializedName("phone_number")
    var phoneNumber: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(phoneNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PackedReverseOrderExtra> {
        override fun createFromParcel(parcel: Parcel): PackedReverseOrderExtra {
            return PackedReverseOrderExtra(parcel.readString())
        }

        override fun newArray(size: Int): Array<PackedReverseOrderExtra?> {
            return arrayOfNulls(size)
        }
    }
}
