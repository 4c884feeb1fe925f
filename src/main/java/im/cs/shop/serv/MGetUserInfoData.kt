/*
 * Holds a list of UserInfo entries from the JSON field user_infos and flattens it to a Parcel as a
 * count followed by each entry. The creator reads the entries back in the same order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MGetUserInfoData(
    @field:SerializedName("user_infos")
    val userInfos: List<UserInfo> = emptyList()
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        this.userInfos.let {
            // An empty list writes only 0, and the reader then builds an empty list.
            parcel.writeInt(this.userInfos.size)
            for (value in this.userInfos) {
                value.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class MGetUserInfoDataCreator : Parcelable.Creator<MGetUserInfoData> {
        override fun createFromParcel(parcel: Parcel): MGetUserInfoData {
            val userInfos = ArrayList<UserInfo>()
            var size: Int
            size = parcel.readInt()
            // UserInfo.CREATOR consumes one entry per iteration from the current parcel position.
            repeat(size) {
                userInfos.add(UserInfo.CREATOR.createFromParcel(parcel))
            }

            return MGetUserInfoData(userInfos = userInfos)
        }

        override fun newArray(size: Int): Array<MGetUserInfoData?> {
            return kotlin.arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposed as a static field so Android's Parcel code can locate the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MGetUserInfoData> = MGetUserInfoDataCreator()
    }
}
