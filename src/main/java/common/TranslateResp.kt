/*
 * Holds a translation response: a status, a return code, a message and an optional nested result,
 * mapped to JSON by Gson and parcelled for Android. An int flag written before the nested result
 * records whether it is null, so the reader and the writer must agree on the order of fields.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 翻译返回
 */
data class TranslateResp(
    @SerializedName("st")
    val st: Int = 0, // 当前接口调用状态
    @SerializedName("code")
    val code: Int = 0, // 返回码
    @SerializedName("msg")
    val msg: String = "", // 提示结果信息
    @SerializedName("data")
    val data: TranslateRealResp? = null
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() as String,
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                TranslateRealResp.CREATOR.createFromParcel(parcel)
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
        // Example: a null result writes just 0, and a present one writes 1 followed by its own
        // fields.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TranslateResp> {
        override fun createFromParcel(parcel: Parcel): TranslateResp {
            return TranslateResp(parcel)
        }

        override fun newArray(size: Int): Array<TranslateResp?> {
            return arrayOfNulls(size)
        }
    }
}
