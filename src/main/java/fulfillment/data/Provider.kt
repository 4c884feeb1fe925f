/*
 * Identifies a provider by id and display name, mapped from JSON by the Gson keys and parcelled as
 * two strings, id first.
 */
package fulfillment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Provider(
    @SerializedName("provider_id")
    val providerId: String = "",
    @SerializedName("provider_name")
    val providerName: String = "",
): Parcelable, Serializable {
    /**
     * Reads the id and then the name to match writeToParcel; both are always written non-null, so
     * the assertions hold for parcels this class produced.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(providerId)
            writeString(providerName)
        }
    }

    companion object CREATOR : Parcelable.Creator<Provider> {
        override fun createFromParcel(parcel: Parcel) = Provider(parcel)
        override fun newArray(size: Int): Array<Provider?> = arrayOfNulls(size)
    }

}
