/*
 * Pairs an optional rich-text tip with a ceiling type string and an optional precheck result, as
 * filled from JSON, and carries them through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel use the same three-field order. Each nested object is written by its
 * own parcel code behind a presence marker.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ShopCreatorCeilingTip(

    @SerializedName("tip") val tip: RichInstruction? = null,

    @SerializedName("ceiling_type") val ceilingType: String? = null,

    @SerializedName("precheck_result") val precheckResult: C2BPrecheckResult? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 marker alone means there is no tip. A 1 is followed by the RichInstruction's own
        // parcel data, which the reader hands to RichInstruction.CREATOR.
        tip.let { if (it == null) out.writeInt(0) else { out.writeInt(1); it.writeToParcel(out, flags) } }
        out.writeString(ceilingType)
        precheckResult.let { if (it == null) out.writeInt(0) else { out.writeInt(1); it.writeToParcel(out, flags) } }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopCreatorCeilingTip> = object : Parcelable.Creator<ShopCreatorCeilingTip> {
            // Reads follow the write order: tip marker and data, then the type string, then the
            // precheck marker and data. A mismatch shifts every later read.
            override fun createFromParcel(parcel: Parcel): ShopCreatorCeilingTip {
                return ShopCreatorCeilingTip(
                    parcel.readInt().let { if (it == 0) null else RichInstruction.CREATOR.createFromParcel(parcel) },
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else C2BPrecheckResult.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<ShopCreatorCeilingTip?> {
                return arrayOfNulls(size)
            }
        }
    }
}
