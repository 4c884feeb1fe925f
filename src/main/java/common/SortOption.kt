/*
 * Holds a sort field name and an optional SortOrder, filled by Gson and passed as a Parcelable.
 * The order travels as its enum constant name behind a 0/1 presence flag.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.SortOrder
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SortOption(
        @SerializedName("field")
        private val field: String = "",

        @SerializedName("type")
        private val type: SortOrder? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SortOption> = SortOptionCreator()
    }

    class SortOptionCreator : Parcelable.Creator<SortOption> {
        override fun createFromParcel(parcel: Parcel): SortOption = SortOption(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else SortOrder.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<SortOption?> = arrayOfNulls(size)

    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(field)
        if (type != null) {
            out.writeInt(1)
            out.writeString(type.name)
        } else out.writeInt(0)
    }
}
