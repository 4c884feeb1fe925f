/*
 * Holds tab info, app sections and an optional benefit type, filled from JSON through the Gson
 * names and flattened into a Parcel. The writer emits the tab count and each tab, then the section
 * count and each section, then a 0 or 1 flag with the benefit type after it when present. The
 * creator reads these back in the same order, using TabInfo.CREATOR and AppSection.CREATOR for the
 * nested items, so both sides must stay aligned.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.AppSection
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppBenefitCenterData(
    @SerializedName("tab_info") val tabInfo: List<TabInfo> = listOf(),
    @SerializedName("sections") val sections: List<AppSection> = listOf(),
    @SerializedName("benefit_type") val benefitType: Int? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // With two tabs and no sections, the parcel holds 2, tab, tab, 0, and then the benefit
        // flag.
        parcel.writeInt(tabInfo.size)
        tabInfo.forEach {
            it.writeToParcel(parcel, i)
        }

        parcel.writeInt(sections.size)
        sections.forEach {
            it.writeToParcel(parcel, i)
        }

        if (benefitType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(benefitType)
        }
    }


    class AppBenefitCenterDataCreator : Parcelable.Creator<AppBenefitCenterData> {

        override fun createFromParcel(parcel: Parcel): AppBenefitCenterData {
            val tabInfo = mutableListOf<TabInfo>()

            val tabInfoSize = parcel.readInt()
            (0 until tabInfoSize).forEach {
                tabInfo.add(TabInfo.CREATOR.createFromParcel(parcel))
            }

            val sections = mutableListOf<AppSection>()

            // This count is read only after all the tabs, because it sits behind the tab data in
            // the parcel.
            val sectionsSize = parcel.readInt()
            (0 until sectionsSize).forEach {
                sections.add(AppSection.CREATOR.createFromParcel(parcel))
            }

            // A leading 0 marks an absent value
            val benefitType = if (parcel.readInt() == 0) null else parcel.readInt()

            return AppBenefitCenterData(
                tabInfo,
                sections,
                benefitType
            )
        }

        override fun newArray(size: Int): Array<AppBenefitCenterData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = AppBenefitCenterDataCreator()
    }
}
