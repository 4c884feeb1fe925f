/*
 * Describes one jump icon from the home data, mapped from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel handle the same five
 * properties in the same order, so any change must be made in both together.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import common.AppSection
import common.Icon
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppJumpIcon(
  @SerializedName("show_red_dot") val showRedDot: Boolean? = null,
  @SerializedName("icon") val icon: Icon? = null,
  @SerializedName("key") val key: String? = null,
  @SerializedName("unread_msg_count") val unreadMsgCount: Long? = null,
  @SerializedName("sections") val sections: List<AppSection> = emptyList()
) : Parcelable, Serializable {

  // Nullable values are preceded by a 0/1 presence flag; the list by its size.
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // A null value writes a single 0, true writes 1 then 1, and false writes 1 then 0, so the null
    // state survives the round trip.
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
    // After its flag the count is written as a long, which the reader matches with readLong.
    if (unreadMsgCount == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeLong(unreadMsgCount)
    }
    parcel.writeInt(sections.size)
    for (section in sections) {
      section.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<AppJumpIcon> {
      override fun createFromParcel(parcel: Parcel): AppJumpIcon {
        // A second int is read only when the flag is nonzero, and any nonzero second value becomes
        // true.
        val showRedDot = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val icon = if (parcel.readInt() == 0) null else Icon.CREATOR.createFromParcel(parcel)
        val key = parcel.readString()
        val unreadMsgCount = if (parcel.readInt() != 0) parcel.readLong() else null
        val sectionCount = parcel.readInt()
        // The count read just before bounds the loop, and 0 gives an empty list.
        val sections = ArrayList<AppSection>(sectionCount)
        repeat(sectionCount) {
          sections.add(AppSection.CREATOR.createFromParcel(parcel))
        }
        return AppJumpIcon(showRedDot, icon, key, unreadMsgCount, sections)
      }

      // The framework uses this to allocate typed arrays that start filled with null.
      override fun newArray(size: Int): Array<AppJumpIcon?> {
        return arrayOfNulls(size)
      }
    }
  }
}
