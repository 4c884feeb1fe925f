/*
 * Holds the authorizing owner's first, middle and last name and email, all optional, for JSON
 * parsing through Gson and transfer in a Parcel as four strings in declaration order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DocusignInfo(
    @SerializedName("authorizer_owner_first_name")
    private val authorizerOwnerFirstName: String? = null,
    @SerializedName("authorizer_owner_middle_name")
    private val authorizerOwnerMiddleName: String? = null,
    @SerializedName("authorizer_owner_last_name")
    private val authorizerOwnerLastName: String? = null,
    @SerializedName("authorizer_owner_email")
    private val authorizerOwnerEmail: String? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocusignInfo> = Creator()
    }

    class Creator : Parcelable.Creator<DocusignInfo> {
        override fun createFromParcel(parcel: Parcel): DocusignInfo {
            // Arguments are evaluated left to right, so the four readString calls return first,
            // middle and last name and email in the order writeToParcel wrote them; null strings
            // round-trip as null.
            return DocusignInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<DocusignInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(authorizerOwnerFirstName)
        out.writeString(authorizerOwnerMiddleName)
        out.writeString(authorizerOwnerLastName)
        out.writeString(authorizerOwnerEmail)
    }
}
