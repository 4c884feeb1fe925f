/*
 * Wraps a list of ImgDetail decoded from the JSON key data. It parcels the list as a count
 * followed by each element's own parcel form, rebuilt through ImgDetail.CREATOR. Equality and
 * hashing delegate to the list, so two responses match only with equal elements in the same order.
 */
package seller.seller_common

import android.os.Parcel
import android.os.Parcelable
import common.ImgDetail
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RealSellerUploadImgResp(
    @SerializedName("data")
    private val data: List<ImgDetail> = emptyList()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RealSellerUploadImgResp) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "RealSellerUploadImgResp(" +
                "data=" +
                "$data" +
                ")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(data.size)
        data.forEach { it.writeToParcel(out, flags) }
    }

    class UploadImgRespCreator : Parcelable.Creator<RealSellerUploadImgResp> {
        override fun createFromParcel(parcel: Parcel): RealSellerUploadImgResp {
            return RealSellerUploadImgResp(
                List(parcel.readInt()) { ImgDetail.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<RealSellerUploadImgResp?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealSellerUploadImgResp> = UploadImgRespCreator()
    }
}
