/*
 * Pairs an optional benefit type with an optional Tag from JSON, and writes both into a Parcel as
 * presence-flagged entries so either may be null.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import enums.ServiceStore
import com.google.gson.annotations.SerializedName

data class CondBenefitTag(@SerializedName("benefit_type") private val benefitType: ServiceStore? = null,
                          @SerializedName("tag") private val tag: Tag? = null) :
    Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (this.benefitType == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeString(this.benefitType.name)
        }
        if (this.tag == null) out.writeInt(0) else {
            out.writeInt(1)
            // The Tag writes its own fields inline after the flag, so Tag.CREATOR must read
            // exactly what Tag.writeToParcel wrote for the read to stay aligned.
            this.tag.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CondBenefitTag> = CondBenefitTagCreator()
    }

    class CondBenefitTagCreator : Parcelable.Creator<CondBenefitTag> {
        override fun createFromParcel(parcel: Parcel): CondBenefitTag {
            return CondBenefitTag(
                benefitType = if (parcel.readInt() == 0) null else ServiceStore.valueOf(parcel.readString()!!),
                tag = if (parcel.readInt() != 0) Tag.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<out CondBenefitTag?> = arrayOfNulls(size)
    }
}
