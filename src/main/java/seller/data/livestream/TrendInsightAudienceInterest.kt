/*
 * Carries one audience interest entry as five optional strings, which Gson maps from JSON and
 * which are passed between components as a Parcel. writeToParcel writes the five strings in field
 * order, and the parcel constructor reads them back in that same order. If either side is
 * reordered, values land in the wrong fields without any error.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TrendInsightAudienceInterest (
    @SerializedName("starling_key")
    val starlingKey: String? =null,
    @SerializedName("score")
    val score: String? =null,
    @SerializedName("tag_id")
    val tagId: String? =null,
    @SerializedName("interest_text")
    val interestText: String? =null,
    @SerializedName("tag_text")
    val tagText: String? =null
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),

        parcel.readString(),

        parcel.readString(),

        parcel.readString(),

        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No presence flags are needed here, because writeString accepts null and readString
        // returns it.
        parcel.writeString(this.starlingKey)
        parcel.writeString(this.score)
        parcel.writeString(this.tagId)
        parcel.writeString(this.interestText)
        parcel.writeString(this.tagText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrendInsightAudienceInterest> {
        override fun createFromParcel(parcel: Parcel): TrendInsightAudienceInterest {
            return TrendInsightAudienceInterest(parcel)
        }

        override fun newArray(size: Int): Array<TrendInsightAudienceInterest?> {
            return arrayOfNulls(size)
        }
    }
}
