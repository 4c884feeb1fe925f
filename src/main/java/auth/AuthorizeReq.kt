/*
 * Carries a country value for an authorize request, mapped to the JSON key "country" and passable
 * through a Parcel or Java serialization.
 */
package auth

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AuthorizeReq(
    @SerializedName("country")
    val country: String = ""
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(country)
    }

    companion object CREATOR : Parcelable.Creator<AuthorizeReq> {
        /**
         * Reads back the single string that writeToParcel wrote; a null there makes the !! throw.
         */
        override fun createFromParcel(source: Parcel): AuthorizeReq = AuthorizeReq(
            country = source.readString()!!
        )

        override fun newArray(size: Int): Array<AuthorizeReq?> {
            return arrayOfNulls(size)
        }


    }

}
