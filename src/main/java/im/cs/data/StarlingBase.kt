/*
 * Identifies one entry by project, namespace and starling key, under the JSON names given by
 * SerializedName, and passes the three strings through a Parcel. StarlingReplaceItem nests this
 * same three-string layout after its presence flag.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class StarlingBase(
    @SerializedName("project")
    private val project: String = "",
    @SerializedName("namespace")
    private val namespace: String = "",
    @SerializedName("starling_key")
    private val starlingKey: String = "",
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(project)
        parcel.writeString(namespace)
        // createFromParcel reads the strings by position, so adding or reordering a field here
        // must be mirrored there.
        parcel.writeString(starlingKey)
    }

    companion object CREATOR : Parcelable.Creator<StarlingBase> {
        override fun createFromParcel(parcel: Parcel): StarlingBase {
            return StarlingBase(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<StarlingBase?> {
            return arrayOfNulls(size)
        }
    }
}
