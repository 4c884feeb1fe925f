package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

public data class ActionResult(
    @SerializedName("is_success")
    private var isSuccess: Boolean = false,
    @SerializedName("fail_reason")
    private var failReason: String? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as 1 or 0. When reading, any nonzero int counts as true.
        parcel.writeInt(if (isSuccess == true) 1 else 0)
        parcel.writeString(this.failReason)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ActionResult> =
            object : Parcelable.Creator<ActionResult> {
                override fun createFromParcel(parcel: Parcel): ActionResult {
                    return ActionResult(parcel.readInt() != 0, parcel.readString())
                }

                override fun newArray(size: Int): Array<ActionResult?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
