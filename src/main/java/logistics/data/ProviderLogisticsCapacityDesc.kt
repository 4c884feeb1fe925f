/*
 * Holds one provider's id, name and list of DisplayStarling entries, filled from JSON through the
 * SerializedName keys and passed between Android components as a Parcel. writeToParcel and the
 * creator must walk the fields in the same order: two strings, a count, then each nested entry.
 */
package logistics.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProviderLogisticsCapacityDesc(
    @SerializedName("provider_id")
    val providerId: String = "",
    @SerializedName("provider_name")
    val providerName: String = "",
    @SerializedName("display_starling")
    val displayStarling: List<DisplayStarling> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(providerId)
        dest.writeString(providerName)
        // The size goes first so createFromParcel knows how many nested entries to read back; an
        // empty list writes only 0.
        dest.writeInt(displayStarling.size)
        displayStarling.forEach { it.writeToParcel(dest, flags) }
    }

    class ProviderLogisticsCapacityDescCreator : Parcelable.Creator<ProviderLogisticsCapacityDesc> {
        override fun createFromParcel(source: Parcel): ProviderLogisticsCapacityDesc {
            // The !! reads expect the non-null strings that writeToParcel stores, and throw if the
            // parcel holds null there.
            return ProviderLogisticsCapacityDesc(
                source.readString()!!,
                source.readString()!!,
                source.readInt().let { count ->
                    mutableListOf<DisplayStarling>().apply {
                        repeat(count) { add(DisplayStarling.CREATOR.createFromParcel(source)) }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ProviderLogisticsCapacityDesc?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProviderLogisticsCapacityDesc> = ProviderLogisticsCapacityDescCreator()
    }
}
