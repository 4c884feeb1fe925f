/*
 * Request body with a single auth flag, mapped by Gson through its serialized name and passable
 * between components either as a Parcelable or as a Serializable.
 */
package daren

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AuthorizeHistoryDataReq(
    @SerializedName("isAuth")
    val isAuth: Boolean = false
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag goes into the parcel as an int, 1 for true and 0 for false.
        parcel.writeInt(if (isAuth) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthorizeHistoryDataReq> {
        override fun createFromParcel(parcel: Parcel): AuthorizeHistoryDataReq {
            // Any nonzero int reads back as true.
            return AuthorizeHistoryDataReq(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AuthorizeHistoryDataReq?> {
            return arrayOfNulls(size)
        }
    }
}
