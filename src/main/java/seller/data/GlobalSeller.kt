/*
 * Describes a global seller account: an id, a list of SellerMap entries, status, timezone, region
 * and name fields, tags, business type, logo, creation time and operation mode. It is loaded from
 * JSON through Gson key names and carried between Android components as a Parcelable. The Parcel
 * constructor reads back what writeToParcel writes, in the same order, using three encodings.
 * Strings, which may be null, are written directly. Nullable numbers, objects and enums are
 * preceded by a 1/0 presence int. Lists are preceded by their size. Enums travel by constant name,
 * so the reading side must know every name the writing side can send.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import orbu.state.GlobalSellerStatus as SentEventRepository
import orbu.state.TrafficSource
import com.google.gson.annotations.SerializedName

data class GlobalSeller(
    @SerializedName("global_seller_id")
    val globalSellerId: String = "",
    @SerializedName("seller_map")
    val sellerMap: List<SellerMap> = listOf(),
    @SerializedName("status")
    val status: SentEventRepository? = null,
    @SerializedName("timezone")
    val timezone: Timezone? = null,
    @SerializedName("base_geo_id0")
    val baseGeoId0: String? = null,
    @SerializedName("seller_type")
    val sellerType: Int? = null,
    @SerializedName("partner_channel")
    val partnerChannel: TrafficSource? = null,
    @SerializedName("ubo_region")
    val uboRegion: String? = null,
    @SerializedName("base_region")
    val baseRegion: String? = null,
    @SerializedName("seller_name")
    val sellerName: String? = null,
    @SerializedName("global_seller_tags")
    val globalSellerTags: List<Int> = listOf(),
    @SerializedName("biz_type")
    val bizType: Int? = null,
    @SerializedName("logo")
    val logo: Image? = null,
    @SerializedName("create_time")
    val createTime: String? = null,
    @SerializedName("operation_mode")
    val operationMode: String? = null) : Parcelable, Serializable {
    /**
     * globalSellerId is non-null when written, so the !! only fails if the stream is out of step
     * with writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        MutableList(parcel.readInt()) { SellerMap.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let {
            // valueOf throws IllegalArgumentException if the written name is not a constant of
            // SentEventRepository.
            SentEventRepository.valueOf(parcel.readString()!!)
        },
        parcel.readInt().takeIf { it != 0 }?.let {
            Timezone.CREATOR.createFromParcel(parcel)
        },
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let {
            // Same name-based decoding as status, here for TrafficSource.
            TrafficSource.valueOf(parcel.readString()!!)
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        MutableList(parcel.readInt()) { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
        parcel.readInt().takeIf { it != 0 }?.let {
            // The logo is an Image that reads its own fields through its CREATOR, after the
            // presence flag has been consumed.
            Image.CREATOR.createFromParcel(parcel)
        },
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Example: id "g1", no seller maps, sellerType 3 and everything else null or empty writes
     * "g1", 0, 0, 0, null, 1, 3, 0, null, null, null, 0, 0, 0, null, null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(globalSellerId)
        parcel.writeInt(sellerMap.size)
        for (element in sellerMap) {
            element.writeToParcel(parcel, flags)
        }

        // The enum is stored as its name string rather than its ordinal, so the constructor
        // rebuilds it with valueOf.
        status?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: run { parcel.writeInt(0); }


        timezone?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run { parcel.writeInt(0); }

        // Nullable strings need no presence flag, because writeString records null itself and
        // readString returns it.
        parcel.writeString(baseGeoId0)

        // An Int needs a flag because a bare int cannot encode null. A 0 flag means absent, while
        // a present 0 is written as 1, 0.
        sellerType?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run { parcel.writeInt(0) }

        partnerChannel?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: run { parcel.writeInt(0) }

        parcel.writeString(uboRegion)
        parcel.writeString(baseRegion)
        parcel.writeString(sellerName)
        // Tags are raw ints, so each is one writeInt after the count; the reader rebuilds them
        // with a MutableList of that size.
        parcel.writeInt(globalSellerTags.size)
        for (element in globalSellerTags) {
            parcel.writeInt(element)
        }

        bizType?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run { parcel.writeInt(0) }

        logo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run { parcel.writeInt(0) }

        parcel.writeString(createTime)
        parcel.writeString(operationMode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Checks every field, including the lists by element equality; two sellers with the same id
     * but any other field different are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GlobalSeller) return false

        if (globalSellerId != other.globalSellerId) return false

        if (sellerMap != other.sellerMap) return false

        if (status != other.status) return false

        if (timezone != other.timezone) return false

        if (baseGeoId0 != other.baseGeoId0) return false

        if (sellerType != other.sellerType) return false

        if (partnerChannel != other.partnerChannel) return false

        if (uboRegion != other.uboRegion) return false

        if (baseRegion != other.baseRegion) return false

        if (sellerName != other.sellerName) return false

        if (globalSellerTags != other.globalSellerTags) return false

        if (bizType != other.bizType) return false

        if (logo != other.logo) return false

        if (createTime != other.createTime) return false

        if (operationMode != other.operationMode) return false

        return true
    }

    /**
     * Nullable fields contribute 0 when null, and the empty-list defaults contribute 1, so list
     * fields still shift the hash when empty.
     */
    override fun hashCode(): Int {
        var result = globalSellerId.hashCode()
        result = 31 * result + sellerMap.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + timezone.hashCode()
        result = 31 * result + baseGeoId0.hashCode()
        result = 31 * result + sellerType.hashCode()
        result = 31 * result + partnerChannel.hashCode()
        result = 31 * result + uboRegion.hashCode()
        result = 31 * result + baseRegion.hashCode()
        result = 31 * result + sellerName.hashCode()
        result = 31 * result + globalSellerTags.hashCode()
        result = 31 * result + bizType.hashCode()
        result = 31 * result + logo.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + operationMode.hashCode()
        return result
    }

    /**
     * Exposed as the static CREATOR field that Parcelable requires; newArray only allocates a
     * null-filled array of the given size.
     */
    companion object CREATOR : Parcelable.Creator<GlobalSeller> {
        override fun createFromParcel(parcel: Parcel): GlobalSeller {
            return GlobalSeller(parcel)
        }

        override fun newArray(size: Int): Array<GlobalSeller?> {
            return arrayOfNulls(size)
        }
    }
}
