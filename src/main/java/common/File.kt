/*
 * Describes a file by name, uri, type and a list of URLs, Gson-mapped from snake_case keys and
 * carried across Parcels in the fixed order name, uri, URL list, type.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class File(
    @SerializedName("file_name")
    private val fileName: String? = null,
    @SerializedName("uri")
    private val uri: String? = null,
    @SerializedName("url_list")
    private val urlList: List<String> = listOf(),
    @SerializedName("file_type")
    private val fileType: String? = null
) : Parcelable, Serializable {
    /**
     * The URL list is read with createStringArrayList to match writeStringList, so the strings
     * come back in their written order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList() as List<String>,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(uri)
        parcel.writeStringList(urlList)
        parcel.writeString(fileType)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<File> {
        override fun createFromParcel(parcel: Parcel) = File(parcel)
        override fun newArray(size: Int) = arrayOfNulls<File?>(size)
    }
}
