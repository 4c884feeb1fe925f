/*
 * Bundles a project, a namespace and a starling key with a list of StarlingReqRelaceParam entries,
 * and sends the whole tree through a Parcel. Each nested entry writes its own items in turn, so
 * the parcel is a depth-first sequence that must be read back in exactly the same order.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class StarlingReqParam(
    @SerializedName("project")
    private val project: String = "",
    @SerializedName("namespace")
    private val namespace: String = "",
    @SerializedName("starling_key")
    private val starlingKey: String = "",
    @SerializedName("replace_param_list")
    private val replaceParamList: List<StarlingReqRelaceParam> = listOf()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(project)
        parcel.writeString(namespace)
        parcel.writeString(starlingKey)
        // The count comes before the entries because nothing marks where the list ends; with two
        // entries the parcel holds 2 and then each entry's own layout, one after the other.
        parcel.writeInt(replaceParamList.size)
        replaceParamList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<StarlingReqParam> {
        override fun createFromParcel(parcel: Parcel): StarlingReqParam {
            return StarlingReqParam(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                MutableList(parcel.readInt()) {
                    StarlingReqRelaceParam.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<StarlingReqParam?> {
            return arrayOfNulls(size)
        }
    }
}
