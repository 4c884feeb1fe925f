/*
 * Holds the result of assigning a conversation, a success flag and a fail reason, which Gson fills
 * from JSON keys and which is flattened into a Parcel for Android IPC. The creator below reads the
 * fields back in exactly the order writeToParcel writes them, so the two must change together.
 */
package seller.seller_velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import assignment.AssignFailReason

data class AssignConversationResult(
    @SerializedName("isSuccess")
    val isSuccess: Boolean = false,
    @SerializedName("failReason")
    val failReason: AssignFailReason = AssignFailReason.SUCCESS,
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(if (isSuccess) 1 else 0)
        // The reason is sent as its constant name, and valueOf on read throws if no constant has
        // that name.
        writeString(failReason.name)
    }

    class AssignConversationResultParcelCreator : Parcelable.Creator<AssignConversationResult> {
        override fun createFromParcel(parcel: Parcel): AssignConversationResult =
            AssignConversationResult(
                isSuccess = parcel.readInt() != 0,
                failReason = AssignFailReason.valueOf(parcel.readString()!!)
            )

        override fun newArray(size: Int): Array<AssignConversationResult?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssignConversationResult> = AssignConversationResultParcelCreator()
    }
}
