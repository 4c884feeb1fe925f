/*
 * Holds st, code and msg; Gson reads them from JSON under the same keys, and the Parcelable
 * methods move them across Android parcels.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CloseConversationResponse(
    @SerializedName(value = "st")
    val st:Int = 0,
    @SerializedName(value = "code")
    val code:Int = 0,
    @SerializedName(value = "msg")
    val msg:String = ""
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is int, int, string, and createFromParcel must read in exactly this order;
     * swapping st and code would raise no error, because both are ints, but their values would
     * trade places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.st)
        dest.writeInt(this.code)
        dest.writeString(this.msg)
    }

    companion object {
        @JvmField
        @Suppress("UndefinedReflection")
        val CREATOR: Parcelable.Creator<CloseConversationResponse> = object : Parcelable.Creator<CloseConversationResponse> {
            // msg uses !!, so reading a null string here throws instead of falling back to the
            // empty default.
            override fun createFromParcel(source: Parcel): CloseConversationResponse = CloseConversationResponse(
                st = source.readInt(),
                code = source.readInt(),
                msg = source.readString()!!
            )

            override fun newArray(size: Int): Array<CloseConversationResponse?> = arrayOfNulls(size)
        }
    }
}
