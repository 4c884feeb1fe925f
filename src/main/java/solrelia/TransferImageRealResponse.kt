/*
 * Wraps the output image list returned by the transferImage endpoint and makes it parcelable and
 * serializable. The parcel format is a size prefix followed by each OutputImage's own layout. The
 * creator rebuilds the list by reading entries in that same sequence.
 */
package solrelia

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TransferImageRealResponse(
    @SerializedName("urlList")
    val urlList: List<OutputImage> = listOf()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An Int count comes first so the reader knows how many elements follow; three images
        // write 3 and then three OutputImage records.
        parcel.writeInt(urlList.size)
        urlList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    class TransferImageRealResponseCreator : Parcelable.Creator<TransferImageRealResponse> {
        override fun createFromParcel(parcel: Parcel): TransferImageRealResponse {
            return TransferImageRealResponse(
                mutableListOf<OutputImage>().apply {
                    // Reading must consume exactly the count written, otherwise later fields in
                    // the same parcel would be misaligned.
                    repeat(parcel.readInt()) {
                        add(OutputImage.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<TransferImageRealResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferImageRealResponse> = TransferImageRealResponseCreator()
    }
}
