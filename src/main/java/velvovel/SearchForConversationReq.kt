/*
 * Wraps a single search key string as a request. Gson maps it under key, and writeToParcel and
 * CREATOR write and read it as a one-field Parcel form.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SearchForConversationReq @JvmOverloads constructor(
    @SerializedName("key")
    val key: String = ""
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
    }

    companion object CREATOR : Parcelable.Creator<SearchForConversationReq> {
        override fun createFromParcel(parcel: Parcel): SearchForConversationReq {
            // The !! throws if this parcel slot holds null. writeToParcel never writes null here
            // because key is non-null.
            return SearchForConversationReq(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SearchForConversationReq?> {
            return arrayOfNulls(size)
        }
    }
}
