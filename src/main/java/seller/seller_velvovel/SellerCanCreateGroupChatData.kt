/*
 * Tells whether a group chat can be created, with an optional reason when it cannot and an
 * optional tokenOfUid string. Gson fills it from JSON, and writeToParcel stores it as an int flag
 * followed by the two strings. Unlike the other fields, isAbleToCreate and unableToCreateReason
 * are public, so callers read them directly.
 */
package seller.seller_velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerCanCreateGroupChatData(
    @SerializedName("isAbleToCreate")
    val isAbleToCreate: Boolean = false,
    @SerializedName("unableToCreateReason")
    val unableToCreateReason: String? = null,
    @SerializedName("tokenOfUid")
    private val tokenOfUid: String? = null
) : Serializable, Parcelable {

    /**
     * Both strings are read without !! because they are nullable, and a null written by
     * writeString comes back as null.
     */
    constructor(parcel: Parcel) : this(parcel.readInt() != 0, parcel.readString(), parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isAbleToCreate) 1 else 0)
        parcel.writeString(unableToCreateReason)
        // tokenOfUid goes last, matching the third argument read in the Parcel constructor.
        parcel.writeString(tokenOfUid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SellerCanCreateGroupChatData> {
            override fun createFromParcel(parcel: Parcel): SellerCanCreateGroupChatData {
                return SellerCanCreateGroupChatData(parcel)
            }

            override fun newArray(size: Int): Array<SellerCanCreateGroupChatData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
