/*
 * Wraps a list of sections decoded from the JSON key "sections" and parcels it as a count followed
 * by each section in order. createFromParcel reads the count, then exactly that many sections
 * through AppSection.CREATOR, and a count of 0 gives an empty list.
 */
package seller.serv

import android.os.Parcel
import android.os.Parcelable
import common.AppSection
import java.io.Serializable
import kotlin.jvm.JvmField
import com.google.gson.annotations.SerializedName

data class AppSettingsData(
    @SerializedName("sections")
    val sections: List<AppSection> = emptyList()
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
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
        val CREATOR = object : Parcelable.Creator<AppSettingsData> {
            override fun createFromParcel(parcel: Parcel): AppSettingsData {

                val sectionsSize = parcel.readInt()
                // The list is presized to the count read, and sections are appended in parcel
                // order, so the written order is kept.
                val sections = ArrayList<AppSection>(sectionsSize)
                repeat(sectionsSize) {
                    sections.add(AppSection.CREATOR.createFromParcel(parcel))
                }

                return AppSettingsData(sections)
            }

            override fun newArray(size: Int): Array<AppSettingsData?> =
                arrayOfNulls(size)
        }
    }
}
