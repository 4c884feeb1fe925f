/*
 * Carries a seller shop record mapped from JSON by Gson and flattens it into a Parcel for Android
 * IPC; it is also Serializable. Each nullable non-string field is written as a 1/0 presence
 * marker, followed by its value only when present. CREATOR.createFromParcel reads the same
 * sequence back, so both methods must list the fields in the same order. Strings are written
 * directly, since writeString and readString carry null themselves.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.ShopStatus

data class NewSeller(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("global_seller_id")
    val globalSellerId: String? = null,
    @SerializedName("shop_name")
    val shopName: String? = null,
    @SerializedName("shop_status")
    val shopStatus: ShopStatus? = null,
    @SerializedName("shop_code")
    val shopCode: String? = null,
    @SerializedName("shop_region")
    val shopRegion: String? = null,
    @SerializedName("shipment_provider")
    val shipmentProvider: String? = null,
    @SerializedName("shop_setup_status")
    val shopSetupStatus: Int? = null,
    @SerializedName("is_deleted")
    val isDeleted: Int? = null,
    @SerializedName("test_flag")
    val testFlag: Int? = null,
    @SerializedName("create_time")
    val createTime: String? = null,
    @SerializedName("modify_time")
    val modifyTime: String? = null,
    @SerializedName("timezone")
    val timezone: Timezone? = null,
    @SerializedName("tax_registered_number")
    val taxRegisteredNumber: String? = null,
    @SerializedName("seller_tax_num_admit")
    val sellerTaxNumAdmit: Boolean? = null
) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(globalSellerId)
        dest.writeString(shopName)
        // The status enum is written as its constant name, not its ordinal. createFromParcel
        // restores it with ShopStatus.valueOf, which throws if the name is not a constant of
        // ShopStatus.
        shopStatus?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)
        dest.writeString(shopCode)
        dest.writeString(shopRegion)
        dest.writeString(shipmentProvider)
        // The marker separates a null Int from any real value. For example, shopSetupStatus = 3
        // writes 1 then 3, while null writes only 0.
        shopSetupStatus?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        isDeleted?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        testFlag?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        dest.writeString(createTime)
        dest.writeString(modifyTime)
        // After the marker, Timezone writes its own fields through its writeToParcel, and
        // Timezone.CREATOR reads them back.
        timezone?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeString(taxRegisteredNumber)
        // The Boolean becomes ints: true gives 1,1, false gives 1,0, and null gives a single 0.
        sellerTaxNumAdmit?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewSeller> {
            override fun createFromParcel(parcel: Parcel): NewSeller {
                // Each takeIf { it != 0 } consumes the presence marker and reads the value only
                // when the marker is nonzero. A null field therefore consumes exactly one int,
                // matching writeToParcel. The last argument maps the stored int back with != 0, so
                // 1 becomes true and 0 becomes false.
                return NewSeller(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.run { ShopStatus.valueOf(parcel.readString()!!) },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
                    parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
                    parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.run { Timezone.CREATOR.createFromParcel(parcel) },
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 }
                )
            }

            override fun newArray(size: Int): Array<NewSeller?> {
                return arrayOfNulls(size)
            }
        }
    }
}
