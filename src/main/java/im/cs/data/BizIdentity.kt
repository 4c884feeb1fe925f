/*
 * Identifies a business context by app id, region code and mode, all strings that default to
 * empty.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BizIdentity(
    // 应用id
    @SerializedName("app_id")
    private val appId: String = "",

    // 区域代码
    @SerializedName("region_code")
    private val regionCode: String = "",

    // 模式
    @SerializedName("mode")
    private val mode: String = ""
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BizIdentity> = object : Parcelable.Creator<BizIdentity> {
            // Reads the three strings in the order writeToParcel writes them: app id, region code,
            // mode. Reordering either side would swap the values.
            override fun createFromParcel(source: Parcel): BizIdentity = BizIdentity(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )

            override fun newArray(size: Int): Array<BizIdentity?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * All three fields are non-null, so no presence flags are written here.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appId)
        dest.writeString(regionCode)
        dest.writeString(mode)
    }
}
