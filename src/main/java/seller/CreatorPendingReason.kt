/*
 * Holds why a creator is pending: a reason type, a plain message and optional rich text, which
 * Gson fills from JSON and which is passed between components as a Parcel. writeToParcel and
 * Creator.createFromParcel must agree on one field order: the enum's name, then the message, then
 * a 0/1 flag that is followed by the rich text only when it is 1.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.NameMismatchReason
import com.google.gson.annotations.SerializedName
import seller.data.RichText
import java.io.Serializable

/**
 * Parcelable for IPC and Serializable for plain Java serialization; JSON keys come from SerializedName,
 * and defaults cover absent keys.
 */
data class CreatorPendingReason(
    @SerializedName("reason_type")
    private val reasonType: NameMismatchReason = NameMismatchReason.USERNAME_NOT_MATCH,
    @SerializedName("reason_message")
    private val reasonMessage: String = "",
    @SerializedName("rich_reason_msg")
    private val richReasonMsg: RichText? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreatorPendingReason> = Creator()
    }

    class Creator : Parcelable.Creator<CreatorPendingReason> {
        override fun createFromParcel(parcel: Parcel): CreatorPendingReason {
            // Kotlin evaluates these arguments left to right, so the reads follow the write order.
            // valueOf throws if the stored name is not a NameMismatchReason constant.
            return CreatorPendingReason(
                NameMismatchReason.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CreatorPendingReason?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(reasonType.name)
        out.writeString(reasonMessage)
        if (richReasonMsg == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            richReasonMsg.writeToParcel(out, flags)
        }
    }
}
