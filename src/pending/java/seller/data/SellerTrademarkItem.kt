/*
 * Holds a trademark record with an audit id, name, relationship, first-level categories, expiry
 * text, status, region and nice mappings, read from JSON through the Gson keys and passed as a
 * Parcelable. Most fields are non-null with defaults, so writeToParcel writes them without
 * presence flags and CREATOR reads them back in the same order.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import state.TrademarkStatus
import state.VerifyStatus
import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class SellerTrademarkItem(
    @SerializedName("trademark_audit_id") val trademarkAuditId: String = "",
    @SerializedName("trademark_name") val trademarkName: String = "",
    @SerializedName("relationship") val relationship: VerifyStatus = VerifyStatus.OWNER,
    @SerializedName("categories") val categories: List<FirstLevelCategory> = listOf(), // 所选一级类目
    @SerializedName("expiration_date") val expirationDate: String = "", // 有效期
    @SerializedName("status") val status: TrademarkStatus = TrademarkStatus.TRADEMARK_PENDING, // 注册状态
    @SerializedName("protect_region") val protectRegion: String? = null,
    @SerializedName("nice_mapping") val niceMapping: List<NiceMapping> = listOf()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(trademarkAuditId)
            writeString(trademarkName)
            // Enums are stored by constant name. On read, VerifyStatus.valueOf and
            // TrademarkStatus.valueOf throw IllegalArgumentException for a name the enum does not
            // have.
            writeString(relationship.name)
            // Each list is written as a count followed by the elements' own fields. An empty list
            // writes only 0, and the reader's List(0) gives an empty list.
            writeInt(categories.size)
            categories.forEach { it.writeToParcel(this, flags) }
            writeString(expirationDate)
            writeString(status.name)
            // protectRegion is the one nullable field and relies on writeString recording null.
            // That is why it is read with a plain readString(), while the non-null strings are
            // read with !!.
            writeString(protectRegion)
            writeInt(niceMapping.size)
            niceMapping.forEach { it.writeToParcel(this, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<SellerTrademarkItem> {
        override fun createFromParcel(parcel: Parcel): SellerTrademarkItem = with(parcel) {
            SellerTrademarkItem(
                trademarkAuditId = readString()!!,
                trademarkName = readString()!!,
                relationship = VerifyStatus.valueOf(readString()!!),
                categories = List(readInt()) { FirstLevelCategory.CREATOR.createFromParcel(this@with) },
                expirationDate = readString()!!,
                status = TrademarkStatus.valueOf(readString()!!),
                protectRegion = readString(),
                niceMapping = List(readInt()) { NiceMapping.CREATOR.createFromParcel(this@with) }
            )

        }

        override fun newArray(size: Int): Array<SellerTrademarkItem?> {
            return arrayOfNulls(size)
        }
    }
}
