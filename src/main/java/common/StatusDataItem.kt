/*
 * Pairs a data string with a StatusDataType, filled by Gson and passed as a Parcelable. Both
 * fields are written as strings, the type by its enum constant name.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.StatusDataType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class StatusDataItem(
        @SerializedName("data")
        private val data: String = "",

        @SerializedName("type")
        private val type: StatusDataType = StatusDataType.StatusData_String
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatusDataItem> = StatusDataItemCreator()
    }

    class StatusDataItemCreator : Parcelable.Creator<StatusDataItem> {
        override fun createFromParcel(parcel: Parcel): StatusDataItem = StatusDataItem(
                parcel.readString()!!,
                StatusDataType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<StatusDataItem?> = arrayOfNulls(size)

    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(data)
        // Writing the name rather than the ordinal ties the value to the constant, not to its
        // position in the enum.
        out.writeString(type.name)
    }
}
