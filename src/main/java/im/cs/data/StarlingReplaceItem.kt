/*
 * Describes one replacement: a ReplaceMode, optional direct text, and an optional StarlingBase to
 * use instead. It is parcelled as the mode's enum name, then the direct text, then a flagged
 * nested StarlingBase. StarlingReqRelaceParam writes a list of these items back to back.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.ReplaceMode
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class StarlingReplaceItem(
    @SerializedName("replace_type")
    private val replaceType: ReplaceMode = ReplaceMode.DIRECT_REPLACE,
    @SerializedName("direct_replace_content")
    private val directReplaceContent: String? = null,
    @SerializedName("req_starling_replace_content")
    private val reqStarlingReplaceContent: StarlingBase? = null,
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The mode travels as its enum name and is restored with valueOf, so writer and reader
        // must share the same ReplaceMode constants; valueOf throws IllegalArgumentException on an
        // unknown name.
        parcel.writeString(replaceType.name)
        // writeString accepts null and readString returns it, so missing direct text round-trips
        // as null.
        parcel.writeString(directReplaceContent)
        // A leading 0/1 marks whether the nested StarlingBase follows
        if (reqStarlingReplaceContent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            reqStarlingReplaceContent?.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<StarlingReplaceItem> {
        override fun createFromParcel(parcel: Parcel): StarlingReplaceItem {
            return StarlingReplaceItem(
                ReplaceMode.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() == 0) null else StarlingBase.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<StarlingReplaceItem?> {
            return arrayOfNulls(size)
        }
    }
}
