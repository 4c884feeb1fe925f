/*
 * Models a home screen payload decoded from JSON and flattens it into a Parcel and back.
 * writeToParcel and CREATOR.createFromParcel walk the fields in one fixed order. Each nullable
 * nested object is preceded by an int flag, 0 for absent and 1 for present, and each collection is
 * preceded by its size. Nested types write and read themselves through their own writeToParcel and
 * CREATOR. A change to field order here, or inside a nested type, must be made on both sides at
 * once.
 */
package seller.serv

import android.os.Parcel
import android.os.Parcelable
import common.AppSection
import java.io.Serializable
import kotlin.jvm.JvmField
import com.google.gson.annotations.SerializedName
import seller.data.AppException
import seller.data.CountryBar
import seller.data.Seller

data class AppHomeData(
    @SerializedName("seller")
    val seller: Seller? = null,

    @SerializedName("jump_icons")
    val jumpIcons: List<AppJumpIcon> = emptyList(),

    @SerializedName("sections")
    val sections: List<AppSection> = emptyList(),

    @SerializedName("exception")
    val exception: AppException? = null,

    @SerializedName("locale")
    val locale: String? = null,

    @SerializedName("country_bar")
    val countryBar: CountryBar? = null,

    @SerializedName("seller_map")
    val sellerMap: Map<String, Seller> = emptyMap(),

    @SerializedName("dominate_page")
    val dominatePage: AppDominatePage? = null
) : Parcelable, Serializable {

    /**
     * The order of writes defines the parcel layout, and createFromParcel reads back in exactly
     * this order, so moving or inserting one write shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // A presence flag of 0 means null and no payload follows, while 1 means the nested
        // Seller's own fields come next.
        if (seller == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            seller.writeToParcel(parcel, flags)
        }

        // A size prefix comes first, then each element inline. An empty list writes only 0 and is
        // restored as an empty list, not null.
        parcel.writeInt(jumpIcons.size)
        jumpIcons.forEach { item ->
            item.writeToParcel(parcel, flags)
        }

        parcel.writeInt(sections.size)
        sections.forEach { item ->
            item.writeToParcel(parcel, flags)
        }

        if (exception == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            exception.writeToParcel(parcel, flags)
        }

        // locale needs no presence flag because Parcel.writeString encodes null by itself.
        parcel.writeString(locale)

        if (countryBar == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            countryBar.writeToParcel(parcel, flags)
        }

        // Each entry is written as its key string and then its seller, in the map's iteration
        // order. For example, two entries write 2, k1, seller1, k2, seller2.
        parcel.writeInt(sellerMap.size)
        sellerMap.forEach { (k, v) ->
            parcel.writeString(k)
            v.writeToParcel(parcel, flags)
        }

        if (dominatePage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dominatePage.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppHomeData> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AppHomeData {
                val seller = if (parcel.readInt() == 0) {
                    null
                } else {
                    Seller.CREATOR.createFromParcel(parcel)
                }

                val jumpIconSize = parcel.readInt()
                // The list is presized with the count just read. repeat then consumes exactly that
                // many icons, so the position stays aligned for the section count that follows.
                val jumpIcons: MutableList<AppJumpIcon> = ArrayList(jumpIconSize)
                repeat(jumpIconSize) {
                    jumpIcons.add(AppJumpIcon.CREATOR.createFromParcel(parcel))
                }

                val sectionSize = parcel.readInt()
                val sections: MutableList<AppSection> = ArrayList(sectionSize)
                repeat(sectionSize) {
                    sections.add(AppSection.CREATOR.createFromParcel(parcel))
                }

                val exception = if (parcel.readInt() == 0) {
                    null
                } else {
                    AppException.CREATOR.createFromParcel(parcel)
                }

                val locale = parcel.readString()

                val countryBar = if (parcel.readInt() == 0) {
                    null
                } else {
                    CountryBar.CREATOR.createFromParcel(parcel)
                }


                // The LinkedHashMap keeps entries in the order they were parceled, so the restored
                // map iterates like the written one. A repeated key keeps the later seller.
                val sellerMapSize = parcel.readInt()
                // Keys are stored as read, a null key included
                val sellerMap: MutableMap<String?, Seller> = LinkedHashMap(sellerMapSize)
                repeat(sellerMapSize) {
                    val k = parcel.readString()
                    val v = Seller.CREATOR.createFromParcel(parcel)
                    sellerMap[k] = v
                }

                val dominatePage = if (parcel.readInt() == 0) {
                    null
                } else {
                    AppDominatePage.CREATOR.createFromParcel(parcel)
                }

                // The collections built above are mutable, and they are handed to the constructor
                // under read-only types.
                return AppHomeData(
                    seller = seller,
                    jumpIcons = jumpIcons,
                    sections = sections,
                    exception = exception,
                    locale = locale,
                    countryBar = countryBar,
                    sellerMap = sellerMap as Map<String, Seller>,
                    dominatePage = dominatePage
                )
            }

            override fun newArray(size: Int): Array<AppHomeData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
