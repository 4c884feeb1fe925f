/*
 * Carries the same three fields and parcel layout as ShopCreatorCeilingTip, but takes the
 * rich-text instruction from the JSON key tips instead of tip. Data goes from JSON into the
 * constructor, then out through writeToParcel. CREATOR.createFromParcel reads the fields back in
 * the order they were written.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ShopCreatorCeilingTips(

    @SerializedName("tips") val tips: RichInstruction? = null,

    @SerializedName("ceiling_type") val ceilingType: String? = null,

    @SerializedName("precheck_result") val precheckResult: C2BPrecheckResult? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null tips or a null precheck result costs a single 0 int. A present one writes 1 and
        // then calls the nested object's writeToParcel with the same flags.
        tips.let { if (it == null) out.writeInt(0) else { out.writeInt(1); it.writeToParcel(out, flags) } }
        out.writeString(ceilingType)
        precheckResult.let { if (it == null) out.writeInt(0) else { out.writeInt(1); it.writeToParcel(out, flags) } }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopCreatorCeilingTips> = object : Parcelable.Creator<ShopCreatorCeilingTips> {
            // Arguments are evaluated left to right, which makes them the read order, so they must
            // stay in the order writeToParcel used.
            override fun createFromParcel(parcel: Parcel): ShopCreatorCeilingTips {
                return ShopCreatorCeilingTips(
                    parcel.readInt().let { if (it == 0) null else RichInstruction.CREATOR.createFromParcel(parcel) },
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else C2BPrecheckResult.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<ShopCreatorCeilingTips?> {
                return arrayOfNulls(size)
            }
        }
    }
}
