/*
 * Carries user profile data (ids, nickname, avatar and language) for Gson and Android parcelling.
 * Six strings are written in field order and read back in the same order by the Parcel
 * constructor.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class User4CS(
    @SerializedName("pigeonUid")
    val pigeonUid: String = "", // Pigeon用户id
    @SerializedName("screenName")
    val screenName: String = "", // 昵称
    @SerializedName("avatarUrl")
    val avatarUrl: String = "", // 头像地址
    @SerializedName("outerId")
    val outerId: String = "", // 外部用户id
    @SerializedName("uniqueId")
    val uniqueId: String = "", // 唯一ID
    @SerializedName("language")
    val language: String? = null // 语言
) : Parcelable, Serializable {
    /**
     * The first five fields are declared non-null and cast as such. Only language is read as
     * nullable, matching its type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString()
    )

    /**
     * Adding or reordering a field needs the same change in the Parcel constructor, or every later
     * value shifts into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pigeonUid)
        parcel.writeString(screenName)
        parcel.writeString(avatarUrl)
        parcel.writeString(outerId)
        parcel.writeString(uniqueId)
        parcel.writeString(language)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User4CS> {
        override fun createFromParcel(parcel: Parcel): User4CS {
            return User4CS(parcel)
        }

        override fun newArray(size: Int): Array<User4CS?> {
            return arrayOfNulls(size)
        }
    }

}
