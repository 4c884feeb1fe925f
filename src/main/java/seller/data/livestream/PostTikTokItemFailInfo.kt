/*
 * Carries a numeric code and a message describing why a post step failed. Gson reads it, and it is
 * sent through Parcels. Both result classes here embed it behind their own presence flags.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PostTikTokItemFailInfo(
        @SerializedName("code")
        val code: Int? = null,

        @SerializedName("message")
        val message: String? = null

) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // a leading 0 marks a missing code, 1 a present one
        if (code == null) this.writeInt(0) else {
            this.writeInt(1)
            this.writeInt(code)
        }
        this.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostTikTokItemFailInfo> = PostTikTokItemFailInfoCreator()
    }

    class PostTikTokItemFailInfoCreator : Parcelable.Creator<PostTikTokItemFailInfo> {
        override fun createFromParcel(parcel: Parcel) =
           PostTikTokItemFailInfo(
                if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString()
            )

        override fun newArray(size: Int) = arrayOfNulls<PostTikTokItemFailInfo?>(size)
    }
}
