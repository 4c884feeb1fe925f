/*
 * Pairs a variable to replace and an optional connecting symbol with a list of StarlingReplaceItem
 * entries. These are parcelled as two strings, a count, then each item. StarlingReqParam nests a
 * list of these objects using the same count-then-entries pattern.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class StarlingReqRelaceParam(
    @SerializedName("wait_replace_var")
    private val waitReplaceVar: String = "",
    @SerializedName("connect_symbol")
    private val connectSymbol: String? = null,
    @SerializedName("items")
    private val items: List<StarlingReplaceItem> = listOf()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(waitReplaceVar)
        // connectSymbol may be null and is read back as a nullable string, unlike waitReplaceVar,
        // which the reader unwraps with !!.
        parcel.writeString(connectSymbol)
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<StarlingReqRelaceParam> {
        override fun createFromParcel(parcel: Parcel): StarlingReqRelaceParam {
            return StarlingReqRelaceParam(
                parcel.readString()!!,
                parcel.readString(),
                MutableList(parcel.readInt()) {
                    StarlingReplaceItem.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<StarlingReqRelaceParam?> {
            return arrayOfNulls(size)
        }
    }
}
