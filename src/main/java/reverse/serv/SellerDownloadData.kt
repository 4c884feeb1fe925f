/*
 * Wraps a single download_url string from a JSON response so it can be passed between Android
 * components as a Parcelable or Serializable.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerDownloadData(
    @SerializedName("download_url")
    var downloadUrl: String = ""    // 下载url
) : Parcelable, Serializable {
    /**
     * Reads the one string writeToParcel wrote. The !! throws if the parcel holds null there,
     * which writeToParcel cannot produce from this non-null field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(downloadUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SellerDownloadData> {
            override fun createFromParcel(parcel: Parcel): SellerDownloadData {
                return SellerDownloadData(parcel)
            }

            override fun newArray(size: Int): Array<SellerDownloadData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
