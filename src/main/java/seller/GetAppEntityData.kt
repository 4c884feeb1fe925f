/*
 * Carries a shop's status, its list of app entities, tax data and two sets of contact details. It
 * maps these to JSON through Gson's SerializedName keys and moves them through an Android Parcel.
 * writeToParcel emits the fields in declaration order, writing the element count before the list
 * and an int 0 or 1 before each nullable field to mark it absent or present.
 * CREATOR.createFromParcel reads the same sequence back in the same order. Any change to the field
 * order or encoding on one side must be matched on the other, or later fields are read from the
 * wrong bytes.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.ShopStatus
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so the class can be built with no arguments, and a
 * missing list becomes empty rather than null.
 */
data class GetAppEntityData(
    /**
     * 商户状态
     */
    @SerializedName("shop_status")
    private val shopStatus: ShopStatus? = null,
    /**
     * APP主体列表
     */
    @SerializedName("app_entity")
    val appEntity: List<AppEntity> = emptyList<AppEntity>(),
    /**
     * 税务信息
     */
    @SerializedName("tax")
    val tax: TaxData? = null,
    /**
     * 联系方式
     */
    @SerializedName("contact_info")
    private val contactInfo: ContactInfo? = null,
    /**
     * 商家联系方式
     */
    @SerializedName("seller_contact_info")
    private val sellerContactInfo: ContactInfo? = null
) : Parcelable,
    Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The status travels as its enum constant name and is restored with ShopStatus.valueOf, so
        // a name that is not a current ShopStatus constant makes reading throw.
        if (this.shopStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(shopStatus.name)
        }
        // Elements are written back to back with no per-element null marker; an empty list writes
        // just the count 0.
        out.writeInt(this.appEntity.size)
        for (value in this@GetAppEntityData.appEntity) {
            value.writeToParcel(out, flags)
        }
        if (this.tax == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.tax.writeToParcel(out, flags)
        }

        // Both contact blocks are ContactInfo, so only their position in the stream keeps them
        // apart when read back.
        if (this.contactInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.contactInfo.writeToParcel(out, flags)
        }
        if (this.sellerContactInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.sellerContactInfo.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetAppEntityData> = object : Parcelable.Creator<GetAppEntityData> {
            override fun createFromParcel(parcel: Parcel): GetAppEntityData {
                val shopStatus: ShopStatus? = if (parcel.readInt() == 0) null else ShopStatus.valueOf(
                    parcel.readString()!!
                )
                val appEntitySize = parcel.readInt()
                val appEntity = ArrayList<AppEntity>(appEntitySize)
                for (i in 0 until appEntitySize) {
                    val value = AppEntity.CREATOR.createFromParcel(parcel)
                    appEntity.add(value)
                }
                val tax = if (parcel.readInt() == 0) null else TaxData.CREATOR.createFromParcel(parcel)
                val contactInfo = if (parcel.readInt() == 0) null else ContactInfo.CREATOR.createFromParcel(parcel)
                val sellerContactInfo =
                    if (parcel.readInt() == 0) null else ContactInfo.CREATOR.createFromParcel(parcel)
                return GetAppEntityData(shopStatus, appEntity, tax, contactInfo, sellerContactInfo)
            }

            override fun newArray(size: Int): Array<GetAppEntityData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
