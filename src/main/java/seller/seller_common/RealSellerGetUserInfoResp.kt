/*
 * Wraps a list of User4CS decoded from the JSON key users. It parcels the list as a count followed
 * by each user's own parcel form, read back through User4CS.CREATOR. Equality and hashing delegate
 * to the list, so both element order and element equality matter.
 */
package seller.seller_common

import android.os.Parcel
import android.os.Parcelable
import common.User4CS
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RealSellerGetUserInfoResp(
    @SerializedName("users")
    private val users: List<User4CS> = emptyList()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RealSellerGetUserInfoResp) return false

        if (users != other.users) return false

        return true
    }

    override fun hashCode(): Int {
        return users.hashCode()
    }

    override fun toString(): String {
        return "RealSellerGetUserInfoResp(" +
                "users=" +
                "$users" +
                ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(users.size)
        users.forEach { it.writeToParcel(out, flags) }
    }

    class GetUserInfoRespCreator : Parcelable.Creator<RealSellerGetUserInfoResp> {
        override fun createFromParcel(parcel: Parcel): RealSellerGetUserInfoResp {
            return RealSellerGetUserInfoResp(
                List(parcel.readInt()) { User4CS.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<RealSellerGetUserInfoResp?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealSellerGetUserInfoResp> = GetUserInfoRespCreator()
    }
}
