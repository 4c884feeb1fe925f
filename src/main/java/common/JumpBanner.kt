/*
 * Describes a banner with a required title and optional link, icon, description and name, which
 * Gson maps from JSON and Android sends as a Parcel. The fields go out and come back in the same
 * order. The nested icon is preceded by a 1 or 0 marker, so the reader calls Icon's creator only
 * when an icon was written.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class JumpBanner(
    @SerializedName("title")
    private var title: String = "",
    @SerializedName("link")
    private var link: String? = null,
    @SerializedName("icon")
    private var icon: Icon? = null,
    @SerializedName("description")
    private var description: String? = null,
    @SerializedName("name")
    private var name: String? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(link)
        icon?.let { parcel.writeInt(1); it.writeToParcel(parcel, flags) } ?: parcel.writeInt(0)
        parcel.writeString(description)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JumpBanner> {
        override fun createFromParcel(parcel: Parcel): JumpBanner {
            return JumpBanner(
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else Icon.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<JumpBanner?> {
            return arrayOfNulls(size)
        }
    }
}
