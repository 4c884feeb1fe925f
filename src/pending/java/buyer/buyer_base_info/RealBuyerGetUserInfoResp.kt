/*
 * Carries the user-info response and makes it Parcelable, with Gson mapping the JSON key user onto
 * one nullable User field. The parcel holds an int presence flag and then the User's own parcelled
 * form, which UserInfoRespCreator reads back in that order.
 */
package buyer.buyer_base_info

import android.os.Parcel
import android.os.Parcelable
import base_info.User
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * @property user 用户信息
 */
data class RealBuyerGetUserInfoResp(
    @SerializedName("user")
    val user: User? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag marks whether the nested object follows
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            user.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealBuyerGetUserInfoResp> = UserInfoRespCreator()
    }

    class UserInfoRespCreator : Parcelable.Creator<RealBuyerGetUserInfoResp> {
        override fun createFromParcel(parcel: Parcel): RealBuyerGetUserInfoResp {
            // A 0 flag gives null; otherwise User.CREATOR reads the bytes that user.writeToParcel
            // produced.
            return RealBuyerGetUserInfoResp(
                if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RealBuyerGetUserInfoResp?> {
            return arrayOfNulls(size)
        }
    }
}
