/*
 * Holds the link, verification code and action string from a Gson-parsed response and moves them
 * through an Android Parcel. writeToParcel and createFromParcel must keep the same order: link, a
 * presence flag with the enum name, then the action string.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import enums.OfficialVerifyState
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 获取商家融资链接的响应数据
 */
data class GetSellerFinancingLinkData(
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("code")
    val code: OfficialVerifyState? = null,
    @SerializedName("_api_action")
    val ApiAction: String? = null
): Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(link)
        // A null code is written as flag 0 with no name. Otherwise flag 1 is followed by the
        // constant's name, which createFromParcel turns back into the constant with valueOf.
        if (code == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(code.name)
        }
        out.writeString(ApiAction)
    }

    companion object CREATOR : Parcelable.Creator<GetSellerFinancingLinkData> {
        override fun createFromParcel(parcel: Parcel): GetSellerFinancingLinkData {
            return GetSellerFinancingLinkData(
                link = parcel.readString(),
                code = if (parcel.readInt() == 0) null else OfficialVerifyState.valueOf(parcel.readString() ?: ""),
                ApiAction = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GetSellerFinancingLinkData?> = arrayOfNulls(size)
    }
}
