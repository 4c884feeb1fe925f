package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Serialized by field name through SerializedName and also parcelled by position, so a renamed property keeps
 * its key but a reordered write breaks the parcel.
 */
data class MainOrderTransHistory(
    @SerializedName("description") private var description: String = "",
    @SerializedName("detail") private var detail: String = "",
    @SerializedName("trans_time") private var transTime: Long = 0
) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(detail)
        dest.writeLong(transTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MainOrderTransHistory> {
        /**
         * Reads must follow the write order exactly; a null string written for description or
         * detail makes the !! throw here.
         */
        override fun createFromParcel(parcel: Parcel): MainOrderTransHistory {
            return MainOrderTransHistory(
                description = parcel.readString()!!,
                detail = parcel.readString()!!,
                transTime = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<MainOrderTransHistory?> {
            return arrayOfNulls(size)
        }
    }
}
