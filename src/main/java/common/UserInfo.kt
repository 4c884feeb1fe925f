/*
 * Holds account details (email, id, alias, names and avatar URL) for Gson and Android parcelling.
 * Gson maps the keys full_name and avatar_url to camel-case properties.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The properties are var, so an instance's equals and hashCode results change if it is mutated
 * after being put in a hash-based collection.
 */
data class UserInfo(
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("alias")
    var alias: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("full_name")
    var fullName: String? = null,
    @SerializedName("avatar_url")
    var avatarUrl: String? = null
) : Parcelable, Serializable {
    /**
     * All six values are nullable and read in the order writeToParcel writes them. A null written
     * by writeString comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(id)
        parcel.writeString(alias)
        parcel.writeString(name)
        parcel.writeString(fullName)
        parcel.writeString(avatarUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            return UserInfo(parcel)
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
