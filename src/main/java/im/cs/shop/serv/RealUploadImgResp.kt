/*
 * Wraps the list of uploaded image details from a JSON response. It parcels the list as a count
 * followed by each ImgDetail's own parcel data, and CREATOR reads them back in the same order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import im.cs.data.ImgDetail

data class RealUploadImgResp constructor(
    @SerializedName("imgs") val imgs: List<ImgDetail> = listOf(),
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size prefix tells createFromParcel how many ImgDetail records to read; with no
        // images only 0 is written.
        dest.writeInt(imgs.size)
        imgs.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<RealUploadImgResp> {
        override fun createFromParcel(source: Parcel): RealUploadImgResp {
            val size = source.readInt()
            val imgList = ArrayList<ImgDetail>(size)
            // For a count of 3, exactly three records are read in a row.
            for (i in 0 until size) {
                imgList.add(ImgDetail.CREATOR.createFromParcel(source))
            }
            return RealUploadImgResp(
                imgs = imgList
            )
        }

        override fun newArray(size: Int): Array<RealUploadImgResp?> {
            return arrayOfNulls(size)
        }
    }
}
