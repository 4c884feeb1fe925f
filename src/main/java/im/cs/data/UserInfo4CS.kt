/*
 * Holds one user's identity and profile strings, which Gson maps from JSON keys, and lets the
 * object pass between Android components through Parcel or Java serialization. writeToParcel
 * writes the six strings in declaration order, and UserInfo4CSCreator reads them back in that same
 * order. Adding, removing or reordering a field therefore means changing both methods together.
 * equals, hashCode and toString each cover all six fields, so an instance rebuilt from a parcel
 * compares equal to the one that was written.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class UserInfo4CS(
    @SerializedName("im_uid")
    private val imUid: String = "",
    @SerializedName("screen_name")
    private val screenName: String = "",
    @SerializedName("avatar_url")
    private val avatarUrl: String = "",
    @SerializedName("outer_id")
    private val outerId: String? = null,
    @SerializedName("unique_id")
    private val uniqueId: String? = null,
    @SerializedName("language")
    private val language: String? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo4CS> = UserInfo4CSCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfo4CS) return false

        if (imUid != other.imUid) return false
        if (screenName != other.screenName) return false
        if (avatarUrl != other.avatarUrl) return false
        if (outerId != other.outerId) return false
        if (uniqueId != other.uniqueId) return false
        if (language != other.language) return false

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, and each null optional adds 0. For
     * example, if only imUid were "a" and the rest were empty or null, the result would be 97 *
     * 31^5 = 2777027647, which wraps in Int to -1517939649.
     */
    override fun hashCode(): Int {
        var result = imUid.hashCode()
        result = 31 * result + screenName.hashCode()
        result = 31 * result + avatarUrl.hashCode()
        result = 31 * result + (outerId?.hashCode() ?: 0)
        result = 31 * result + (uniqueId?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserInfo4CS(" +
                "imUid=$imUid, " +
                "screenName=$screenName, " +
                "avatarUrl=$avatarUrl, " +
                "outerId=$outerId, " +
                "uniqueId=$uniqueId, " +
                "language=$language)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imUid)
        parcel.writeString(screenName)
        parcel.writeString(avatarUrl)
        parcel.writeString(outerId)
        parcel.writeString(uniqueId)
        parcel.writeString(language)
    }

    class UserInfo4CSCreator : Parcelable.Creator<UserInfo4CS> {
        /**
         * Reads the fields in the exact order writeToParcel wrote them. The three non-null strings
         * use !!, so a null at any of those positions throws NullPointerException instead of
         * building an instance.
         */
        override fun createFromParcel(parcel: Parcel): UserInfo4CS {
            return UserInfo4CS(
                imUid = parcel.readString()!!,
                screenName = parcel.readString()!!,
                avatarUrl = parcel.readString()!!,
                outerId = parcel.readString(),
                uniqueId = parcel.readString(),
                language = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserInfo4CS?> {
            return arrayOfNulls(size)
        }
    }
}
