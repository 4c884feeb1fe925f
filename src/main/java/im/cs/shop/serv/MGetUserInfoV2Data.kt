/*
 * Holds a map of user records keyed by string, read from JSON under user_info_map and passed
 * between Android components in a Parcel. writeToParcel writes an entry count and then each key
 * followed by its value's own parcel data. CREATOR reads that same sequence back, so the two
 * methods must change together.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MGetUserInfoV2Data constructor(
    @SerializedName("user_info_map") val userInfoMap: Map<String, UserInfo> = mapOf(),
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so createFromParcel knows how many key/value pairs follow; an
        // empty map writes only 0.
        dest.writeInt(userInfoMap.size)
        userInfoMap.forEach {
            dest.writeString(it.key)
            it.value.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MGetUserInfoV2Data> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): MGetUserInfoV2Data {
            val size = source.readInt()
            // Keys are stored exactly as read, a null key included.
            val map = LinkedHashMap<String?, UserInfo>(size)
            for (i in 0 until size) {
                val key = source.readString()
                // Each value is read straight after its key, as writeToParcel wrote it; reading
                // out of step would misalign every later entry.
                map[key] = UserInfo.CREATOR.createFromParcel(source)
            }
            return MGetUserInfoV2Data(
                userInfoMap = map as Map<String, UserInfo>
            )
        }

        override fun newArray(size: Int): Array<MGetUserInfoV2Data?> {
            return arrayOfNulls(size)
        }

    }
}
