/*
 * Wraps a code, a message and a list of logistics provider entries as a Gson-mapped response that
 * can be passed as a Parcelable. The list is written as a count followed by each entry's own
 * parcel form. The parcel constructor reads everything back in that same order, building each
 * entry through LogisticsProviderModel's CREATOR.
 */
package reverse.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ListLogisticsProviderResponse(
    @SerializedName("code")
    private var code: Long = 0,
    @SerializedName("message")
    private var message: String = "",
    @SerializedName("data")
    private var data: List<LogisticsProviderModel> = emptyList(),
) : Parcelable,
    Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        mutableListOf<LogisticsProviderModel>().apply {
            // Reads exactly as many entries as the count says; each entry must have been written
            // with its own writeToParcel for the fields to line up.
            repeat(parcel.readInt()) {
                add(LogisticsProviderModel.CREATOR.createFromParcel(parcel))
            }
        },
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(code)
        parcel.writeString(message)
        parcel.writeInt(data.size)
        for (model in data) {
            model.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListLogisticsProviderResponse> {
            override fun createFromParcel(parcel: Parcel): ListLogisticsProviderResponse {
                return ListLogisticsProviderResponse(parcel)
            }

            override fun newArray(size: Int): Array<ListLogisticsProviderResponse?> = arrayOfNulls(size)
        }
    }
}
