/*
 * Describes one subscribed provider: an optional id, a list of PickUpType values and an optional
 * DisplayStarling, parsed from JSON and carried through a Parcel. Enum values travel by name and
 * the nullable nested object sits behind an int flag, so the creator must read the fields in
 * exactly the written order.
 */
package logistics.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import logistics.PickUpType

data class SubscribedProvider(
    @SerializedName("provider_id")
    val providerId: String? = null,
    @SerializedName("pickup_types")
    val pickupTypes: List<PickUpType> = emptyList(),
    @SerializedName("pickup_types_with_starling")
    val pickupTypesWithStarling: DisplayStarling? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(providerId)
        dest.writeInt(pickupTypes.size)
        // Each enum is written by its name so createFromParcel can rebuild it with
        // PickUpType.valueOf.
        pickupTypes.forEach { dest.writeString(it.name) }
        pickupTypesWithStarling?.let {
            // 1 marks a present DisplayStarling and 0 marks null; the reader checks this flag
            // before parsing any nested fields.
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    class SubscribedProviderCreator : Parcelable.Creator<SubscribedProvider> {
        override fun createFromParcel(source: Parcel): SubscribedProvider {
            val providerId = source.readString()
            val pickupTypes = source.readInt().let { count ->
                mutableListOf<PickUpType>().apply {
                    repeat(count) {
                        // valueOf throws IllegalArgumentException if the stored name matches no
                        // PickUpType constant.
                        add(PickUpType.valueOf(source.readString()!!))
                    }
                }
            }
            val hasStarling = source.readInt() != 0
            val pickupTypesWithStarling = if (hasStarling) {
                DisplayStarling.CREATOR.createFromParcel(source)
            } else {
                null
            }
            return SubscribedProvider(providerId, pickupTypes, pickupTypesWithStarling)
        }

        override fun newArray(size: Int): Array<SubscribedProvider?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscribedProvider> = SubscribedProviderCreator()
    }
}
