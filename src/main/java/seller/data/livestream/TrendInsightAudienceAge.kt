/*
 * Holds one audience age bucket and its score, which Gson fills from the JSON keys and Android
 * passes between components as a Parcel. The parcel constructor must read in exactly the order
 * writeToParcel writes: a presence flag, then the age level's enum name, then the score string.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.AgeGroup
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TrendInsightAudienceAge (
    @SerializedName("age_level")
    val ageLevel: AgeGroup? =null,
    @SerializedName("score")
    val score: String? =null
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else AgeGroup.valueOf(parcel.readString()!!),

        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a null value, 1 a present one
        val ageLevel = this.ageLevel
        if (ageLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(ageLevel.name)
        }
        parcel.writeString(this.score)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrendInsightAudienceAge> {
        override fun createFromParcel(parcel: Parcel): TrendInsightAudienceAge {
            return TrendInsightAudienceAge(parcel)
        }

        override fun newArray(size: Int): Array<TrendInsightAudienceAge?> {
            return arrayOfNulls(size)
        }
    }
}
