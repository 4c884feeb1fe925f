/*
 * Describes a growth tab by a numeric id and a name, parsed by Gson and passed as a Parcelable or
 * a Serializable. The Parcel form is the id as an int followed by the name.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GrowthTab(
    @SerializedName("id")
    private val id: Int = 0,

    @SerializedName("name")
    private val name: String = "",
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GrowthTab) return false
        if (id != other.id) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from the id itself, so id 2 with a name hash of h gives 62 + h.
        var result = id
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "GrowthTab(id=$id, name=$name)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GrowthTab> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<GrowthTab> {
        override fun createFromParcel(parcel: Parcel): GrowthTab {
            // Reads the int and then the string, matching writeToParcel; the !! relies on the name
            // having been written non-null.
            return GrowthTab(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GrowthTab?> = arrayOfNulls(size)
    }


}
