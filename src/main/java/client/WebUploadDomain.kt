/*
 * Holds two upload domain strings, a normal one and a fallback, read from JSON by annotated keys
 * and parcelled as two strings in declaration order.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class WebUploadDomain(
    @SerializedName("normal") val normal: String = "",
    @SerializedName("fallback") val fallback: String = ""
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(normal)
            writeString(fallback)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebUploadDomain> = WebUploadDomainCreator()
    }

    class WebUploadDomainCreator : Parcelable.Creator<WebUploadDomain> {
        override fun createFromParcel(parcel: Parcel): WebUploadDomain {
            // Reads normal and then fallback to match the write order. !! throws if the parcel
            // holds null, which writeToParcel never writes for these non-null fields.
            return WebUploadDomain(
                normal = parcel.readString()!!,
                fallback = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WebUploadDomain?> {
            return arrayOfNulls(size)
        }
    }
}
