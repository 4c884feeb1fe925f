/*
 * Wraps an optional SellerInfo so it can go through JSON, Parcels and Java serialization. Equality
 * and hashing are delegated to that single field.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class OnboardSellerInfoData (
    @SerializedName("seller_info")
    private val sellerInfo: SellerInfo? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardSellerInfoData) return false

        if (sellerInfo != other.sellerInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // A null sellerInfo hashes to 0.
        return sellerInfo?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "OnboardSellerInfoData(sellerInfo=$sellerInfo)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0/1 flag marks whether seller data follows. createFromParcel treats any nonzero flag
        // as present and reads SellerInfo only then.
        if (sellerInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sellerInfo.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<OnboardSellerInfoData> {

        override fun createFromParcel(parcel: Parcel): OnboardSellerInfoData {
            return OnboardSellerInfoData(
                sellerInfo = parcel.readInt().takeIf { it != 0 }?.let { SellerInfo.CREATOR.createFromParcel(parcel) },
            )
        }

        override fun newArray(size: Int): Array<OnboardSellerInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
