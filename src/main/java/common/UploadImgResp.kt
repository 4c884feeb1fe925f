/*
 * Holds the upload response: a status, a return code, a message and a list of image details, for
 * Gson and Android parcelling. The list is written as a count followed by each element's own
 * fields, and the Parcel constructor reads it back in the same order.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 上传图片返回
 */
data class UploadImgResp(
    @SerializedName("st")
    val st: Int = 0, // 当前接口调用状态
    @SerializedName("code")
    val code: Int = 0, // 返回码
    @SerializedName("msg")
    val msg: String = "", // 提示结果信息
    @SerializedName("data")
    val data: List<ImgDetail> = emptyList()
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() as String,
        ArrayList<ImgDetail>().apply {
            // The count tells how many ImgDetail records follow, and each call to the creator
            // consumes one record.
            val size = parcel.readInt()
            for (@Suppress("UNUSED_VARIABLE") i in 0 until size) {
                add(ImgDetail.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
        // Example: two details write 2, then the first detail's fields, then the second's.
        parcel.writeInt(data.size)
        for (imgDetail in data) {
            imgDetail.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadImgResp> {
        override fun createFromParcel(parcel: Parcel): UploadImgResp {
            return UploadImgResp(parcel)
        }

        override fun newArray(size: Int): Array<UploadImgResp?> {
            return arrayOfNulls(size)
        }
    }

}
