/*
 * Wraps a list of image data strings for an upload request, serialized by Gson under the key
 * images and parcelled as a single string list.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 上传图片请求
 */
data class UploadImgReq(
    @SerializedName("images")
    val images: List<String> = emptyList() // 图片数据
) : Parcelable, Serializable {
    /**
     * Reads back the list written by writeToParcel. An empty list round-trips as an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList() as List<String>
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(images)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadImgReq> {
        override fun createFromParcel(parcel: Parcel): UploadImgReq {
            return UploadImgReq(parcel)
        }

        override fun newArray(size: Int): Array<UploadImgReq?> {
            return arrayOfNulls(size)
        }
    }
}
