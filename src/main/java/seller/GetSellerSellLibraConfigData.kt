/*
 * Carries a single A/B test token from a Gson-parsed response and parcels it as one nullable
 * string, which createFromParcel reads back with readString.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 商家售卖 Libra 配置数据
 */
data class GetSellerSellLibraConfigData(
    @SerializedName("ab_test_token")
    val abTestToken: String? = null
): Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString accepts null and readString returns null for it, so an absent token stays
        // null after the round trip.
        out.writeString(abTestToken)
    }

    companion object CREATOR : Parcelable.Creator<GetSellerSellLibraConfigData> {
        override fun createFromParcel(parcel: Parcel): GetSellerSellLibraConfigData {
            return GetSellerSellLibraConfigData(
                abTestToken = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GetSellerSellLibraConfigData?> = arrayOfNulls(size)
    }
}
