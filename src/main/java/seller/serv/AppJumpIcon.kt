/*
 * Describes one jump icon decoded from JSON, with an optional red dot flag, icon, key and unread
 * count plus nested sections, and parcels it field by field. writeToParcel and createFromParcel
 * share one order. Each nullable non-string value is preceded by an int presence flag, and the
 * section list is preceded by its size.
 */
package seller.serv

import android.os.Parcel
import android.os.Parcelable
import common.AppSection
import common.Icon
import java.io.Serializable
import kotlin.jvm.JvmField
import com.google.gson.annotations.SerializedName

data class AppJumpIcon(
    @SerializedName("show_red_dot")
    val showRedDot: Boolean? = null,

    @SerializedName("icon")
    val icon: Icon? = null,

    @SerializedName("key")
    val key: String? = null,

    @SerializedName("unread_msg_count")
    val unreadMsgCount: Long? = null,

    @SerializedName("sections")
    val sections: List<AppSection> = emptyList()
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // The nullable Boolean takes two ints, the flag 1 and then 1 for true or 0 for false. For
        // example, false writes 1, 0, while null writes only 0.
        if (showRedDot == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showRedDot) 1 else 0)
        }

        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            icon.writeToParcel(parcel, flags)
        }

        parcel.writeString(key)

        // The nullable Long is flagged the same way, so null stays distinct from a count of 0.
        if (unreadMsgCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(unreadMsgCount)
        }

        parcel.writeInt(sections.size)
        sections.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppJumpIcon> {
            override fun createFromParcel(parcel: Parcel): AppJumpIcon {
                val showRedDot = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Any nonzero value reads as true, which covers the 1 that writeToParcel
                    // writes for true.
                    parcel.readInt() != 0
                }

                val icon = if (parcel.readInt() == 0) {
                    null
                } else {
                    Icon.CREATOR.createFromParcel(parcel)
                }

                val key = parcel.readString()

                val unreadMsgCount = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                }

                // The section count is followed by each AppSection built through its CREATOR. The
                // count must match what writeToParcel wrote, or the reads lose alignment.
                val sectionSize = parcel.readInt()
                val sections: MutableList<AppSection> = ArrayList(sectionSize)
                repeat(sectionSize) {
                    sections.add(AppSection.CREATOR.createFromParcel(parcel))
                }

                return AppJumpIcon(
                    showRedDot = showRedDot,
                    icon = icon,
                    key = key,
                    unreadMsgCount = unreadMsgCount,
                    sections = sections
                )
            }

            override fun newArray(size: Int): Array<AppJumpIcon?> {
                return arrayOfNulls(size)
            }
        }
    }

}
