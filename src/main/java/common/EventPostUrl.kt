/*
 * Describes an HTTP-style request as three nullable strings: uri, method and body. writeToParcel
 * writes them in that order and createFromParcel reads them back in the same order. No presence
 * flags are used, since writeString and readString carry null on their own.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EventPostUrl(
    @field:SerializedName("uri") val uri: String? = null,
    @field:SerializedName("method") val method: String? = null,
    @field:SerializedName("body") val body: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order uri, method, body must match the reads in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uri)
        out.writeString(method)
        out.writeString(body)
    }

    class Creator : Parcelable.Creator<EventPostUrl> {
        /**
         * Each readString may return null, which passes straight into the nullable constructor
         * parameters.
         */
        override fun createFromParcel(parcel: Parcel): EventPostUrl {
            val uri = parcel.readString()
            val method = parcel.readString()
            val body = parcel.readString()

            return EventPostUrl(
                uri,
                method,
                body
            )
        }

        override fun newArray(size: Int): Array<EventPostUrl?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventPostUrl> = Creator()
    }
}
