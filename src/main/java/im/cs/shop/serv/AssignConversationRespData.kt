package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.ResultCode
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Result of assigning a conversation: a success flag plus a ResultCode reason, which defaults to
 * SUCCESS when absent.
 */
data class AssignConversationRespData(
    @SerializedName("is_success")
    val isSuccess: Boolean = false,
    @SerializedName("fail_reason")
    val failReason: ResultCode = ResultCode.SUCCESS
) : Parcelable, Serializable {
    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of [.writeToParcel],
     * the return value of this method must include the
     * [.CONTENTS_FILE_DESCRIPTOR] bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     */
    override fun describeContents(): Int = 0

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Boolean is stored as an int; the reader treats any non-zero value as true.
        dest.writeInt(if (isSuccess) 1 else 0)
        // The enum travels by name, so renaming a ResultCode constant breaks reading a parcel
        // written with the old name: valueOf throws IllegalArgumentException.
        dest.writeString(failReason.name)
    }

    class AssignConversationRespDataCreator 
        : Parcelable.Creator<AssignConversationRespData> {
        override fun createFromParcel(source: Parcel): AssignConversationRespData {
            // readString()!! fails with a NullPointerException if no string was written, which
            // writeToParcel never does since name is non-null.
            return AssignConversationRespData(
                isSuccess = (source.readInt() != 0),
                failReason = ResultCode.valueOf(source.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<AssignConversationRespData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssignConversationRespData> = AssignConversationRespDataCreator()
    }
}
