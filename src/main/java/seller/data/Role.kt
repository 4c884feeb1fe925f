/*
 * Carries a role's identifier, name and description, each nullable, for Gson JSON mapping and for
 * Parcel transfer.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Role(
    @SerializedName("identifier")
    private var identifier: String? = null,
    @SerializedName("name")
    private var name: String? = null,
    @SerializedName("description")
    private var description: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(identifier)
        dest.writeString(name)
        dest.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<Role> {
        override fun createFromParcel(parcel: Parcel): Role {
            // Reads the three strings back in the order writeToParcel wrote them, so swapping an
            // order on either side would put the name into identifier and so on.
            return Role(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Role?> {
            return arrayOfNulls(size)
        }
    }
}
