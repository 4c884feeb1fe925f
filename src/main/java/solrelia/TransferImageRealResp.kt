/*
 * Holds the output images returned by an image transfer call, so they can be passed through an
 * Android Parcel or through Java serialization. writeToParcel writes the list size and then each
 * element. The nested creator reads the parcel back in that same order, so the two must change
 * together.
 */
package solrelia

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TransferImageRealResp(
    @SerializedName("urlList")
    val urlList: List<OutputImage> = listOf()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is an Int count followed by each OutputImage, so an empty list writes only the
     * value 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(urlList.size)
        urlList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    class TransferImageRealRespCreator : Parcelable.Creator<TransferImageRealResp> {
        override fun createFromParcel(parcel: Parcel): TransferImageRealResp {
            return TransferImageRealResp(
                mutableListOf<OutputImage>().apply {
                    // The count read first decides how many OutputImage records are consumed from
                    // the parcel.
                    repeat(parcel.readInt()) {
                        val value = OutputImage.CREATOR.createFromParcel(parcel)
                        add(value)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<TransferImageRealResp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
         * up by that exact name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TransferImageRealResp> = TransferImageRealRespCreator()
    }
}
