/*
 * Describes one progress line entry: its text, optional icon and optional task state. It flattens
 * the entry to a Parcel with a 0/1 flag before each optional field, so the reader knows whether
 * data follows.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.TaskState
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ProgressLineItem (
    @SerializedName("text")
    var text:String = "",
    @SerializedName("icon")
    var icon : Icon? = null,
    @SerializedName("itemType")
    var itemtype: TaskState? = null
):  Parcelable, Serializable{
    /**
     * Reads text first, then the icon flag with the Icon record when the flag is 1, then the state
     * flag with the enum name when the flag is 1. The text read is asserted non-null because text
     * is a non-null property and is written as such.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let { flag -> if (flag == 0) null else Icon.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { flag -> if (flag == 0) null else TaskState.valueOf(parcel.readString()!!) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            icon!!.writeToParcel(parcel, flags)
        }
        // The state is stored by enum name, which valueOf maps back to a TaskState constant on
        // reading.
        if (itemtype == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(itemtype!!.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProgressLineItem> {
        override fun createFromParcel(parcel: Parcel): ProgressLineItem {
            return ProgressLineItem(parcel)
        }

        override fun newArray(size: Int): Array<ProgressLineItem?> {
            return arrayOfNulls(size)
        }
    }

}
