/*
 * Carries a project, a namespace and a list of starling keys under the JSON names given by
 * SerializedName, and moves them through a Parcel. writeToParcel and createFromParcel must keep
 * the same field order: project, namespace, then the key list.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class StarlingArrayReqParam(
    @SerializedName("project")
    private val project: String = "",
    @SerializedName("namespace")
    private val namespace: String = "",
    @SerializedName("starling_keys")
    private val starlingKeys: List<String> = listOf()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(project)
        parcel.writeString(namespace)
        // writeStringList writes a count followed by each string, and createStringArrayList reads
        // them back as an ArrayList, so an empty list round-trips as an empty list.
        parcel.writeStringList(starlingKeys)
    }

    companion object CREATOR : Parcelable.Creator<StarlingArrayReqParam> {
        override fun createFromParcel(parcel: Parcel): StarlingArrayReqParam {
            return StarlingArrayReqParam(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<StarlingArrayReqParam?> {
            return arrayOfNulls(size)
        }
    }
}
