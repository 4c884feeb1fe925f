/*
 * Combines an optional seller program with a list of key missions for a homepage widget, mapped
 * from JSON and parcelable. The program is written behind a 0/1 presence flag, followed by the
 * mission count and each mission's own payload. createFromParcel reads these in the same order, so
 * the nested writers and CREATORs must stay symmetric.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetHomepageWidgetV4Data(
    @SerializedName("seller_program")
    val sellerProgram: SellerProgram? = null,
    @SerializedName("key_missions")
    val keyMissions: List<SellerMissionVo> = emptyList()
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Flag 0 means no program follows, and the reader then goes straight to the mission count.
        if (sellerProgram == null) {
            writeInt(0)
        } else {
            writeInt(1)
            sellerProgram.writeToParcel(this, flags)
        }
        // Missions are written as a count followed by each item, without per-item presence flags
        writeInt(keyMissions.size)
        for (mission in keyMissions) {
            mission.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetHomepageWidgetV4Data> =
            object : Parcelable.Creator<GetHomepageWidgetV4Data> {
                override fun createFromParcel(source: Parcel): GetHomepageWidgetV4Data {
                    val sellerProgram = source.readInt().let { if (it == 0) null else SellerProgram.CREATOR.createFromParcel(source) }
                    // With no missions, only the count 0 is read, leaving an empty list.
                    val missionCount = source.readInt()
                    // Presizing to the count avoids regrowth while the missions are read one after
                    // another.
                    val keyMissions = ArrayList<SellerMissionVo>(missionCount)
                    repeat(missionCount) {
                        keyMissions.add(SellerMissionVo.CREATOR.createFromParcel(source))
                    }
                    return GetHomepageWidgetV4Data(sellerProgram, keyMissions)
                }

                override fun newArray(size: Int): Array<GetHomepageWidgetV4Data?> =
                    arrayOfNulls(size)
            }
    }

}
