/*
 * Holds one diagnosis insight, made of a methodology string, optional rich text, a list of seller
 * missions and a note, and moves it through a Parcel. writeToParcel writes the strings directly,
 * the rich text behind a presence flag, and the missions as a count followed by each item.
 * SellerDiagnosisInsightsCreator reads them back in that exact order. SellerDiagnosisDetail and
 * SellerDiagnosisSubDetail both write and read their lists of insights through these two methods.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.RichText
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.SellerMissionVo

data class SellerDiagnosisInsights(
    @SerializedName("methodology")
    private val methodology: String? = null,
    @SerializedName("insights_text")
    private val insightsText: RichText? = null,
    @SerializedName("seller_missions")
    private val sellerMissions: List<SellerMissionVo> = emptyList(),
    @SerializedName("insights_note")
    private val insightsNote: String? = null
) :
    Parcelable, Serializable {

    class SellerDiagnosisInsightsCreator : Parcelable.Creator<SellerDiagnosisInsights> {
        override fun createFromParcel(source: Parcel): SellerDiagnosisInsights {
            return source.run {
                val methodology = readString()
                // Any nonzero flag counts as present, while writeToParcel only ever writes 0 or 1.
                val insightsText =
                    if (readInt() != 0) RichText.CREATOR.createFromParcel(source) else null
                // A count of 0 gives an empty list, and the loop then reads nothing.
                val sellerMissionsSize = readInt()
                val sellerMissions = ArrayList<SellerMissionVo>(sellerMissionsSize)
                for (i in 1..sellerMissionsSize) {
                    sellerMissions.add(SellerMissionVo.CREATOR.createFromParcel(source))
                }
                // The note is the last field written, so it can only be read after every mission
                // has been consumed.
                val insightsNote = readString()
                SellerDiagnosisInsights(
                    methodology = methodology,
                    insightsText = insightsText,
                    sellerMissions = sellerMissions,
                    insightsNote = insightsNote
                )
            }
        }

        override fun newArray(size: Int): Array<SellerDiagnosisInsights?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // Strings take no presence flag, because writeString records null itself and
            // readString returns null for it.
            writeString(this@SellerDiagnosisInsights.methodology)
            if (this@SellerDiagnosisInsights.insightsText == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // insightsText is a private val, so the null check above smart-casts it to
                // non-null here.
                this@SellerDiagnosisInsights.insightsText.writeToParcel(this, flags)
            }
            // For example, three missions write 3 followed by each mission's own data, and then
            // the note.
            writeInt(this@SellerDiagnosisInsights.sellerMissions.size)
            for (sellerMission in this@SellerDiagnosisInsights.sellerMissions) {
                sellerMission.writeToParcel(this, flags)
            }
            writeString(this@SellerDiagnosisInsights.insightsNote)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerDiagnosisInsights> = SellerDiagnosisInsightsCreator()
    }
}
