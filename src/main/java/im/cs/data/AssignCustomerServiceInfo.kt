/*
 * Holds one customer service agent's profile and load. Gson fills it from JSON through the
 * SerializedName keys, and it can be passed on as a Parcelable or a Serializable. writeToParcel
 * emits the nine fields in declaration order, and CREATOR rebuilds the object by reading them back
 * in that same order, so the two must always change together.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 客服信息
 */
data class AssignCustomerServiceInfo(
    // 在线客服id
    @SerializedName("im_customer_service_id")
    val imCustomerServiceId: String = "",

    // 在线客服昵称
    @SerializedName("nick_name")
    val nickName: String = "",

    // 最大服务数
    @SerializedName("max_service_num")
    val maxServiceNum: String = "",

    // 状态
    @SerializedName("status")
    private val status: Int = 0,

    // 饱和度
    @SerializedName("saturation")
    private val saturation: String = "",

    // 当前服务数
    @SerializedName("current_service_num")
    val currentServiceNum: Int = 0,

    // 头像
    @SerializedName("avatar")
    val avatar: String = "",

    // 是否在线
    @SerializedName("is_online")
    val isOnline: Boolean? = null,

    // IM店铺id
    @SerializedName("im_shop_id")
    private val imShopId: String? = null
) : Parcelable, Serializable {
    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where Android looks for a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AssignCustomerServiceInfo> = object :
            Parcelable.Creator<AssignCustomerServiceInfo> {
            // Reads mirror writeToParcel slot by slot. For isOnline, a flag of 0 gives null;
            // otherwise a second int is read, so flag 1 followed by 0 gives false.
            override fun createFromParcel(source: Parcel) = AssignCustomerServiceInfo(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readString()!!,
                source.readInt(),
                source.readString()!!,
                if (source.readInt() == 0) null else source.readInt() != 0,
                source.readString()
            )

            override fun newArray(size: Int): Array<AssignCustomerServiceInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imCustomerServiceId)
        dest.writeString(nickName)
        dest.writeString(maxServiceNum)
        dest.writeInt(status)
        dest.writeString(saturation)
        dest.writeInt(currentServiceNum)
        dest.writeString(avatar)
        // 0 表示为空；否则先写 1，再写布尔值
        if (isOnline == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isOnline) 1 else 0)
        }
        // imShopId may be null, and the matching readString keeps it nullable on the way back.
        dest.writeString(imShopId)
    }

}
