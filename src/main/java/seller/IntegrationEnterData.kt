/*
 * Holds two optional enum states, maps them to JSON keys through Gson's @SerializedName, and moves
 * them across Android Parcels. writeToParcel and createFromParcel must handle the fields in the
 * same order, entityMatchingStatus then novationAgreementState, each as a presence int followed,
 * when present, by the enum constant's name.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.BusinessMatchResult
import app.seller.enums.NovationStatus
import java.io.Serializable
import com.google.gson.annotations.SerializedName

public data class IntegrationEnterData(
    @SerializedName("entity_matching_status")
    public val entityMatchingStatus: BusinessMatchResult? = null,
    @SerializedName("novation_agreement_state")
    public val novationAgreementState: NovationStatus? = null
) : Parcelable, Serializable {

    /**
     * Returns 0 because the parcel carries only ints and strings, no file descriptors.
     */
    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag: 0 for null, 1 otherwise.
        if (this.entityMatchingStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The enum is stored by its name, so a name the reader's enum lacks makes valueOf in
            // createFromParcel throw IllegalArgumentException.
            dest.writeString(this.entityMatchingStatus.name)
        }
        if (this.novationAgreementState == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.novationAgreementState.name)
        }
    }

    public companion object CREATOR : Parcelable.Creator<IntegrationEnterData> {
        public override fun createFromParcel(parcel: Parcel): IntegrationEnterData {
            // A flag of 0 yields null; any nonzero flag reads the next string as a constant name.
            val entityMatchingStatus = if (parcel.readInt() == 0) {
                null
            } else {
                BusinessMatchResult.valueOf(parcel.readString()!!)
            }
            val novationAgreementState = if (parcel.readInt() == 0) {
                null
            } else {
                NovationStatus.valueOf(parcel.readString()!!)
            }
            return IntegrationEnterData(
                entityMatchingStatus = entityMatchingStatus,
                novationAgreementState = novationAgreementState
            )
        }

        public override fun newArray(size: Int): Array<IntegrationEnterData?> = arrayOfNulls(size)
    }
}
