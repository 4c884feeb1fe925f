/*
 * Wraps one optional name string that Gson reads from the key "name", and passes it in a Parcel or
 * by Java serialization.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Timezone(
    @SerializedName("name")val name: String? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel's writeString stores null directly and readString gives it back as null, so no
        // presence flag is written.
        parcel.writeString(name)

    }
    override fun describeContents() = 0

    class TimezoneCreator: Parcelable.Creator<Timezone> {
        override fun createFromParcel(parcel: Parcel): Timezone = Timezone(parcel.readString())
        override fun newArray(size: Int): Array<Timezone?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Timezone> = TimezoneCreator()
    }
}
