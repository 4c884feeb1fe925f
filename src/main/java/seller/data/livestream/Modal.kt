/*
 * Carries two optional strings that Gson fills from the JSON keys modal_key and modal_schema, and
 * lets the object cross an Android Parcel or Java serialization. The Parcel holds no field names,
 * so writeToParcel and the private Parcel constructor must handle the fields in the same order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Modal(
    @field:SerializedName("modal_key") private val modalKey: String? = null,
    @field:SerializedName("modal_schema") private val modalSchema: String? = null
) : Parcelable, Serializable {
    /**
     * Called only through CREATOR; a null string written by writeString reads back as null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(modalKey)
        parcel.writeString(modalSchema)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Modal> = object : Parcelable.Creator<Modal> {
            override fun createFromParcel(parcel: Parcel): Modal {
                return Modal(parcel)
            }

            override fun newArray(size: Int): Array<Modal?> {
                return arrayOfNulls(size)
            }
        }
    }
}
