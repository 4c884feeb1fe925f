/*
 * Bundles the seller, company entity, personal entity, onboarding failure message and contact info
 * from a Gson-parsed response, and carries them through a Parcel. Each nullable part is written as
 * an int flag, 0 when absent and 1 when present, followed by that type's own writeToParcel output.
 * createFromParcel reads the flags and hands off to each type's CREATOR in the same order. A new
 * field must go at the same position on both sides.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.Entity
import seller.data.PersonalEntity
import seller.data.Seller

/**
 * 商家入驻信息的响应数据
 *
 * @param seller 卖家信息
 */
data class GetSellerJoinData(
    @SerializedName("seller")
    val seller: Seller? = null,
    @SerializedName("companyEntity")
    val companyEntity: Entity? = null,
    @SerializedName("personalEntity")
    val personalEntity: PersonalEntity? = null,
    @SerializedName("onboard_biz_failed_msg")
    val onboardBizFailedMsg: OnboardBizFailedMsg? = null,
    @SerializedName("contact_info")
    val contactInfo: ContactInfo? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    /**
     * Parts are written in a fixed order. For example, if only seller and contactInfo are set, the
     * parcel holds 1, the seller data, 0, 0, 0, 1, then the contact data.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (seller == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested object is written inline without its class name, so the reader must
            // already know its type and calls Seller.CREATOR directly.
            seller.writeToParcel(out, flags)
        }
        if (companyEntity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            companyEntity.writeToParcel(out, flags)
        }
        if (personalEntity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            personalEntity.writeToParcel(out, flags)
        }
        if (onboardBizFailedMsg == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            onboardBizFailedMsg.writeToParcel(out, flags)
        }
        if (contactInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            contactInfo.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetSellerJoinData> {
        override fun createFromParcel(parcel: Parcel): GetSellerJoinData {
            // Each readInt consumes one flag, and each CREATOR moves the parcel position past its
            // object. Reordering these statements would make later parts read the wrong bytes.
            val seller: Seller? = if (parcel.readInt() == 0) null else Seller.CREATOR.createFromParcel(parcel)
            val companyEntity: Entity? = if (parcel.readInt() == 0) null else Entity.CREATOR.createFromParcel(parcel)
            val personalEntity: PersonalEntity? = if (parcel.readInt() == 0) null else PersonalEntity.CREATOR.createFromParcel(parcel)
            val onboardBizFailedMsg: OnboardBizFailedMsg? = if (parcel.readInt() == 0) null else OnboardBizFailedMsg.CREATOR.createFromParcel(parcel)
            val contactInfo: ContactInfo? = if (parcel.readInt() == 0) null else ContactInfo.CREATOR.createFromParcel(parcel)

            return GetSellerJoinData(
                seller = seller,
                companyEntity = companyEntity,
                personalEntity = personalEntity,
                onboardBizFailedMsg = onboardBizFailedMsg,
                contactInfo = contactInfo
            )
        }

        override fun newArray(size: Int): Array<GetSellerJoinData?> {
            return arrayOfNulls(size)
        }
    }
}
