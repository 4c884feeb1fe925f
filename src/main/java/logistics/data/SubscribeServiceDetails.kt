/*
 * Wraps the list of SubscribedProvider entries from the subscribed_providers JSON key and flattens
 * it into a Parcel as a count followed by each entry's own fields. createFromParcel reads the
 * count, then hands each entry to SubscribedProvider.CREATOR, so the nested write and read order
 * must stay matched.
 */
package logistics.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SubscribeServiceDetails(
    @SerializedName("subscribed_providers")
    val subscribedProviders: List<SubscribedProvider> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A list with no entries writes only 0, so reading it back yields an empty mutable list.
        dest.writeInt(subscribedProviders.size)
        subscribedProviders.forEach { it.writeToParcel(dest, flags) }
    }

    class SubscribeServiceDetailsCreator : Parcelable.Creator<SubscribeServiceDetails> {
        override fun createFromParcel(source: Parcel): SubscribeServiceDetails {
            return SubscribeServiceDetails(
                source.readInt().let { count ->
                    mutableListOf<SubscribedProvider>().apply {
                        repeat(count) { add(SubscribedProvider.CREATOR.createFromParcel(source)) }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<SubscribeServiceDetails?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscribeServiceDetails> = SubscribeServiceDetailsCreator()
    }
}
