/*
 * Carries a verify link and two optional status enums that Gson fills from snake_case keys and
 * Android passes as a Parcelable. Each enum is written as a presence flag followed by its constant
 * name, and the private constructor reads them back in that same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import enums.BaseInfoStatus
import enums.JoinBizStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppExtra(
        @SerializedName("verify_link")
        private val verifyLink: String? = null,
        @SerializedName("join_biz_status")
        private val joinBizStatus: JoinBizStatus? = null,
        @SerializedName("base_info_status")
        private val baseInfoStatus: BaseInfoStatus? = null
) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else JoinBizStatus.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else BaseInfoStatus.valueOf(parcel.readString()!!))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(verifyLink)
        // A null status writes just 0 and no name.
        if (joinBizStatus == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(joinBizStatus.name)
        }
        if (baseInfoStatus == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(baseInfoStatus.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppExtra> {
        override fun createFromParcel(parcel: Parcel): AppExtra {
            return AppExtra(parcel)
        }

        override fun newArray(size: Int): Array<AppExtra?> {
            return arrayOfNulls(size)
        }
    }
}
