/*
 * Pairs a provider id and a provider name, mapped from JSON by Gson and passed as a Parcelable as
 * two strings. The parcel constructor reads them in the same order writeToParcel writes them.
 * ListLogisticsProviderResponse depends on this when it reads its list of providers.
 */
package reverse.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LogisticsProviderModel(
    @SerializedName("provider_id")
    private var providerId: String = "",
    @SerializedName("provider_name")
    private var providerName: String = "",
) : Parcelable,
    Serializable {

    /**
     * Arguments are evaluated left to right, so the first string read becomes providerId; a null
     * string in the parcel throws.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(providerId)
        parcel.writeString(providerName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LogisticsProviderModel> {
            override fun createFromParcel(parcel: Parcel): LogisticsProviderModel {
                return LogisticsProviderModel(parcel)
            }

            override fun newArray(size: Int): Array<LogisticsProviderModel?> = arrayOfNulls(size)
        }
    }
}
