/*
 * Wraps the isAuthorized flag that IsAuthorizedResp carries as its optional data; it is parceled
 * as a single int inside that response's stream.
 */
package auth

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class IsAuthorizedRealResp(
    @SerializedName("isAuthorized")
    val isAuthorized: Boolean = false
): Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as the int 1 or 0, and createFromParcel treats any nonzero int as
        // true.
        parcel.writeInt(if (this.isAuthorized) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<IsAuthorizedRealResp> {
        override fun createFromParcel(parcel: Parcel): IsAuthorizedRealResp = IsAuthorizedRealResp(
            isAuthorized = (parcel.readInt() != 0)
        )

        override fun newArray(size: Int): Array<IsAuthorizedRealResp?> {
            return arrayOfNulls(size)
        }


    }
}
