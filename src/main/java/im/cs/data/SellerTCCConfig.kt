/*
 * Carries seller limits from JSON and moves them through an Android Parcel: a video permission,
 * two timeouts and a search day limit. Each nullable field is written as a presence int followed
 * by its value. The creator reads these pairs back in the same four-field order.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerTCCConfig(
    @SerializedName("allow_use_video")
    val allowUseVideo: Boolean? = null,
    @SerializedName("due_soon_min_timeout")
    val dueSoonMinTimeout: Int? = null,
    @SerializedName("due_soon_max_timeout")
    val dueSoonMaxTimeout: Int? = null,
    @SerializedName("all_chats_search_max_days")
    val allChatsSearchMaxDays: Int? = null,
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as ints: true becomes 1,1, false becomes 1,0 and null a single 0,
        // so false stays distinct from null.
        if (allowUseVideo != null) {
            dest.writeInt(1)
            dest.writeInt(if (allowUseVideo) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (dueSoonMinTimeout != null) {
            dest.writeInt(1)
            dest.writeInt(dueSoonMinTimeout)
        } else {
            dest.writeInt(0)
        }
        if (dueSoonMaxTimeout != null) {
            dest.writeInt(1)
            dest.writeInt(dueSoonMaxTimeout)
        } else {
            dest.writeInt(0)
        }
        if (allChatsSearchMaxDays != null) {
            dest.writeInt(1)
            dest.writeInt(allChatsSearchMaxDays)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SellerTCCConfig> {
        override fun createFromParcel(parcel: Parcel) = SellerTCCConfig(
            if (parcel.readInt()== 0) null else parcel.readInt() != 0,
            if (parcel.readInt()== 0) null else parcel.readInt(),
            if (parcel.readInt()== 0) null else parcel.readInt(),
            if (parcel.readInt()== 0) null else parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<SellerTCCConfig>(size)
    }
}
