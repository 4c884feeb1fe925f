/*
 * Carries a response made of three scalar fields and an optional OrderInfo, and lets it be mapped
 * by Gson, serialized by Java and passed through Android Parcels. writeToParcel and
 * SimpleOrderInfoRespCreator are a matched pair. The creator must read st, code, msg and the
 * presence marker in exactly the order they were written, or every later value is misread.
 */
package base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import order.OrderInfo
import com.google.gson.annotations.SerializedName

/**
 * 简单解析订单信息接口
 */
data class GetSimpleOrderInfoResp(
    @SerializedName("st")
    val st: Int = 0,

    @SerializedName("code")
    val code: Int = 0,

    @SerializedName("msg")
    val msg: String = "",

    @SerializedName("data")
    val data: OrderInfo? = null
) : Parcelable, Serializable {

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which the Parcel framework looks up by this
         * name to rebuild the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GetSimpleOrderInfoResp> = SimpleOrderInfoRespCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(st)
        dest.writeInt(code)
        dest.writeString(msg)
        // When data is null, only the int 0 is written. Otherwise the int 1 is written, followed
        // by OrderInfo's own fields, so the reader knows whether to call OrderInfo.CREATOR.
        data?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }

    }

    class SimpleOrderInfoRespCreator : Parcelable.Creator<GetSimpleOrderInfoResp> {
        override fun createFromParcel(source: Parcel): GetSimpleOrderInfoResp {
            return GetSimpleOrderInfoResp(
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                if (source.readInt() != 0) OrderInfo.CREATOR.createFromParcel(source) else null
            )
        }

        override fun newArray(size: Int): Array<GetSimpleOrderInfoResp?> {
            return arrayOfNulls(size)
        }

    }

}
