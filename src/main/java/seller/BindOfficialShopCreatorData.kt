/*
 * Combines an optional shop-name verification message with nested creator verification data,
 * mapped by Gson from the annotated JSON keys and passed around as a Parcelable. The message is
 * written as a nullable string. The nested object then writes itself through its own
 * writeToParcel, with no presence flag, since that property cannot be null. The creator reads the
 * two back in this same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BindOfficialShopCreatorData constructor(
    @SerializedName(value = "shop_name_verify_msg")
    val shopNameVerifyMsg: String?,
    @SerializedName(value = "creator_verify_data")
    val creatorVerifyData: VerifyCreatorAvailabilityData
) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BindOfficialShopCreatorData) {
            return false
        }
        if (shopNameVerifyMsg != other.shopNameVerifyMsg) {
            return false
        }
        if (creatorVerifyData != other.creatorVerifyData) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null message counts as 0, and the non-null nested object adds its own hash through the
        // multiply-by-31 step.
        var result = (shopNameVerifyMsg?.hashCode() ?: 0)
        result = 31 * result + creatorVerifyData.hashCode()
        return result
    }

    override fun toString(): String {
        return "BindOfficialShopCreatorData(shopNameVerifyMsg=$shopNameVerifyMsg, creatorVerifyData=$creatorVerifyData)"
    }

    class BindOfficialShopCreatorDataCreator : Parcelable.Creator<BindOfficialShopCreatorData> {
        /**
         * The string is read first, then the nested object reads its fields from the same parcel
         * position.
         */
        override fun createFromParcel(parcel: Parcel) = BindOfficialShopCreatorData(
            parcel.readString(), VerifyCreatorAvailabilityData.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<BindOfficialShopCreatorData?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BindOfficialShopCreatorData> =
            BindOfficialShopCreatorDataCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(shopNameVerifyMsg)
        // Written without a null marker because the property's type rules out null; the creator
        // likewise reads it unconditionally.
        creatorVerifyData.writeToParcel(out, flags)
    }
}
