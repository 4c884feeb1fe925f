/*
 * Delivery option with an optional id and label, read from JSON through Gson and carried in a
 * Parcel laid out as an id presence flag, the id if present, then the option string.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DeliveryOption(
    @SerializedName("id")
    private val id: Int? = null,
    @SerializedName("option")
    private val option: String? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryOption> = Creator()
    }

    class Creator : Parcelable.Creator<DeliveryOption> {
        override fun createFromParcel(parcel: Parcel): DeliveryOption {
            return DeliveryOption(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DeliveryOption?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A nullable Int needs a flag: id 7 writes 1 then 7, while null writes only 0, which the
        // reader checks before it reads a value.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(option)
    }
}
