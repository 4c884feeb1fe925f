/*
 * Pairs an optional mission group type with an optional Tag, with Gson field names, and carries
 * both through a Parcel. Each field is written as a 0/1 presence int. The type follows as its
 * name, and the Tag writes its own fields. The constructor reads them back in that same order.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import types.NativeStorageVisitor

data class MissionGroupTag(
    @SerializedName("mission_group_type")
    val missionGroupType: NativeStorageVisitor? = null,
    @SerializedName("tag")
    val tag: Tag? = null
) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            NativeStorageVisitor.valueOf(parcel.readString()!!)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            // Tag reads its own fields from the current parcel position, so this depends on Tag's
            // writeToParcel and CREATOR staying in step.
            Tag.CREATOR.createFromParcel(parcel)
        })

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (missionGroupType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(missionGroupType.name)
        }
        if (tag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tag.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MissionGroupTag> {
        override fun createFromParcel(parcel: Parcel): MissionGroupTag {
            return MissionGroupTag(parcel)
        }

        override fun newArray(size: Int): Array<MissionGroupTag?> {
            return arrayOfNulls(size)
        }
    }
}
