/*
 * Carries the country for an is-authorized check, with the same shape as AuthorizeReq: one JSON
 * key "country" and one string in the parcel.
 */
package auth

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class IsAuthorizedReq(
    @SerializedName("country")
    val country: String = ""
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(country)
    }

    companion object CREATOR : Parcelable.Creator<IsAuthorizedReq> {
        /**
         * A null string in the parcel makes the !! throw rather than falling back to the empty
         * default.
         */
        override fun createFromParcel(source: Parcel): IsAuthorizedReq = IsAuthorizedReq(
            country = source.readString()!!
        )

        override fun newArray(size: Int): Array<IsAuthorizedReq?> {
            return arrayOfNulls(size)
        }


    }
}
