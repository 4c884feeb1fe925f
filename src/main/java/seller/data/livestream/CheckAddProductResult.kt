/*
 * One add-product check outcome with an optional status code and message, read from JSON by Gson
 * and carried between components as a Parcelable. The layout is a status presence marker, then the
 * status if present, then the message string, and the Parcel constructor reads it back in that
 * same order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CheckAddProductResult(
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("message")
    val message: String? = null,
    ) : Parcelable, Serializable {
    /**
     * Any nonzero marker causes the next int to be read as the status. For example, the sequence
     * 1, 5 gives status 5, while 0 gives null with no second int read. After that, the message is
     * read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // 0 marks a null status, 1 precedes the value
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
        // Parcel strings may be null, so the message needs no separate marker.
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<CheckAddProductResult> {
        override fun createFromParcel(parcel: Parcel): CheckAddProductResult {
            return CheckAddProductResult(parcel)
        }

        override fun newArray(size: Int): Array<CheckAddProductResult?> {
            return arrayOfNulls(size)
        }
    }

}
