/*
 * Holds a file's name, URI and type as strings under snake_case JSON keys for Gson, and passes
 * them through an Android Parcel. writeToParcel and createFromParcel must handle the three strings
 * in the same order, since a Parcel is read back sequentially.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class UploadFile(
    @SerializedName("file_name")
    private var fileName: String = "",

    @SerializedName("uri")
    private var uri: String = "",

    @SerializedName("file_type")
    private var fileType: String = ""
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(uri)
        parcel.writeString(fileType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadFile> {
        /**
         * If the parcel holds a null string here, the !! throws a NullPointerException instead of
         * falling back to the empty default.
         */
        override fun createFromParcel(parcel: Parcel): UploadFile {
            return UploadFile(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UploadFile?> {
            return arrayOfNulls(size)
        }
    }


}
