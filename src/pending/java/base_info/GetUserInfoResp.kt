/*
 * Response carrying three scalar fields and an optional User, made transferable through Gson, Java
 * serialization and Parcels. writeToParcel and UserInfoRespCreator must agree on the order: st,
 * code, msg, the presence marker, then User's own fields. The creator calls User.CREATOR only when
 * the marker is nonzero.
 */
package base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 获取用户信息接口响应
 */
data class GetUserInfoResp(
    @SerializedName("st")
    val st: Int = 0,

    @SerializedName("code")
    val code: Int = 0,

    @SerializedName("msg")
    val msg: String = "",

    @SerializedName("data")
    val data: User? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(st)
        dest.writeInt(code)
        dest.writeString(msg)
        // Null data writes just the int 0, so the reader consumes no User fields for it.
        data?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
    }

    class UserInfoRespCreator : Parcelable.Creator<GetUserInfoResp> {
        override fun createFromParcel(source: Parcel): GetUserInfoResp {
            return GetUserInfoResp(
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                if (source.readInt() != 0) User.CREATOR.createFromParcel(source) else null
            )
        }

        override fun newArray(size: Int): Array<GetUserInfoResp?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        /**
         * This is the static CREATOR field the Parcel framework requires. Declaring it after the
         * creator class does not affect lookup.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GetUserInfoResp> = UserInfoRespCreator()
    }

}
