/*
 * Carries the settings screen sections, which Gson maps from JSON. They are parcelled as a count
 * followed by each section, and createFromParcel reads them back in that same order.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import common.AppSection
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppSettingsData(
  @SerializedName("sections") val sections: List<AppSection> = emptyList()
) : Parcelable, Serializable {

  // The list is written as its size followed by each section.
  override fun writeToParcel(parcel: Parcel, flags: Int) {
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
    val CREATOR = object : Parcelable.Creator<AppSettingsData> {
      override fun createFromParcel(parcel: Parcel): AppSettingsData {
        // With three sections, 3 is read first and then three sections are rebuilt in order; a
        // count of 0 gives an empty list.
        val sectionCount = parcel.readInt()
        val sections = ArrayList<AppSection>(sectionCount)
        repeat(sectionCount) {
          sections.add(AppSection.CREATOR.createFromParcel(parcel))
        }
        return AppSettingsData(sections)
      }

      override fun newArray(size: Int): Array<AppSettingsData?> {
        return arrayOfNulls(size)
      }
    }
  }
}
