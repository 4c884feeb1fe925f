/*
 * Holds a schema string plus nested rich-text and instruction objects, filled from JSON through
 * Gson names and passed between Android components as a Parcel. writeToParcel and createFromParcel
 * share one positional layout. Each nullable object is preceded by an int flag, 0 for null and 1
 * for present, and each list is preceded by its size and followed by its elements. The creator
 * reads fields in exactly the order they are written and passes them positionally to the
 * constructor. Adding or moving a field therefore needs the same change in all three places.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.RichText

data class AccountBindInstruction(@SerializedName("create_account_schema") val createAccountSchema: String? = null,
                                  @SerializedName("official_instructions") val officialInstructions: RichInstruction? = null,
                                  @SerializedName("create_org_account_instructions") val createOrgAccountInstructions: List<RichText> = emptyList(),
                                  @SerializedName("link_exist_account_instructions") val linkExistAccountInstructions: List<RichText> = emptyList(),
                                  @SerializedName("link_exist_account_rules") val linkExistAccountRules: RichInstruction? = null,
                                  @SerializedName("link_marketing_instructions") val linkMarketingInstructions: RichText? = null,
                                  @SerializedName("c2b_upgrade_instructions") val c2bUpgradeInstructions: List<RichText> = emptyList(),
                                  @SerializedName("c2b_upgrade_benefits") val c2bUpgradeBenefits: List<C2BUpgradeChange> = emptyList(),
                                  @SerializedName("c2b_upgrade_important_changes") val c2bUpgradeImportantChanges: List<C2BUpgradeChange> = emptyList(),
                                  @SerializedName("acknowledge_instruction") val acknowledgeInstruction: RichInstruction? = null,
                                  @SerializedName("affiliate_apply_instruction") val affiliateApplyInstruction: RichText? = null) : Parcelable, Serializable {
    // Returns 0, meaning the parcel contents include no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Nested objects write their own fields into the same parcel, so the layout stays correct only
    // if each nested CREATOR reads exactly what its writeToParcel wrote.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.createAccountSchema)
        // Presence flag: for example, a null officialInstructions writes just 0, and the reader
        // sees 0 and skips reading a RichInstruction.
        if (this.officialInstructions == null) {
            out.writeInt(0)
        }else {
            out.writeInt(1)
            this.officialInstructions?.writeToParcel(out, flags)
        }
        // Count prefix: a list of two items writes 2 and then both items' data back to back, while
        // an empty list writes only 0.
        out.writeInt(this.createOrgAccountInstructions.size)
        this.createOrgAccountInstructions.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(this.linkExistAccountInstructions.size)
        this.linkExistAccountInstructions.forEach {
            it.writeToParcel(out, flags)
        }
        if (this.linkExistAccountRules == null) {
            out.writeInt(0)
        }else {
            out.writeInt(1)
            this.linkExistAccountRules?.writeToParcel(out, flags)
        }
        if (this.linkMarketingInstructions == null) {
            out.writeInt(0)
        }else {
            out.writeInt(1)
            this.linkMarketingInstructions?.writeToParcel(out, flags)
        }
        out.writeInt(this.c2bUpgradeInstructions.size)
        this.c2bUpgradeInstructions.forEach {
            it.writeToParcel(out, flags)
        }
        // C2BUpgradeChange lists use the same count-prefixed layout and are rebuilt with
        // C2BUpgradeChange.CREATOR.
        out.writeInt(this.c2bUpgradeBenefits.size)
        this.c2bUpgradeBenefits.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(this.c2bUpgradeImportantChanges.size)
        this.c2bUpgradeImportantChanges.forEach {
            it.writeToParcel(out, flags)
        }
        if (this.acknowledgeInstruction == null) {
            out.writeInt(0)
        }else {
            out.writeInt(1)
            this.acknowledgeInstruction?.writeToParcel(out, flags)
        }
        if (this.affiliateApplyInstruction == null) {
            out.writeInt(0)
        }else {
            out.writeInt(1)
            this.affiliateApplyInstruction?.writeToParcel(out, flags)
        }
    }
    companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AccountBindInstruction> = AccountBindInstructionCreator()
    }
    class AccountBindInstructionCreator: Parcelable.Creator<AccountBindInstruction> {

        /**
         * Every readInt here consumes either a presence flag or a list count, in write order;
         * reading one out of turn shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): AccountBindInstruction {
            val createAccountSchema = parcel.readString()
            val officialInstructions = if (parcel.readInt() == 0) null else RichInstruction.CREATOR.createFromParcel(parcel)
            val createOrgAccountInstructionsSize = parcel.readInt()
            // The written size sets the initial capacity; a negative count from a malformed parcel
            // makes the ArrayList constructor throw IllegalArgumentException.
            val createOrgAccountInstructions = ArrayList<RichText>(createOrgAccountInstructionsSize)
            // With a size of 0 the loop does not run and the field comes back as an empty list,
            // matching the emptyList default.
            for (i in 0 until createOrgAccountInstructionsSize) {
                createOrgAccountInstructions.add(RichText.CREATOR.createFromParcel(parcel))
            }
            val linkExistAccountInstructionsSize = parcel.readInt()
            val linkExistAccountInstructions = ArrayList<RichText>(linkExistAccountInstructionsSize)
            for (i in 0 until linkExistAccountInstructionsSize) {
                linkExistAccountInstructions.add(RichText.CREATOR.createFromParcel(parcel))
            }
            val linkExistAccountRules = if (parcel.readInt() == 0) null else RichInstruction.CREATOR.createFromParcel(parcel)
            val linkMarketingInstructions = if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel)
            val  c2bUpgradeInstructionsSize = parcel.readInt()
            val  c2bUpgradeInstructions = ArrayList<RichText>(c2bUpgradeInstructionsSize)
            for (i in 0 until c2bUpgradeInstructionsSize) {
                c2bUpgradeInstructions.add(RichText.CREATOR.createFromParcel(parcel))
            }
            val c2bUpgradeBenefitsSize = parcel.readInt()
            val c2bUpgradeBenefits = ArrayList<C2BUpgradeChange>(c2bUpgradeBenefitsSize)
            for (i in 0 until c2bUpgradeBenefitsSize) {
                c2bUpgradeBenefits.add(C2BUpgradeChange.CREATOR.createFromParcel(parcel))
            }
            val  c2bUpgradeImportantChangesSize = parcel.readInt()
            val  c2bUpgradeImportantChanges = ArrayList<C2BUpgradeChange>(c2bUpgradeImportantChangesSize)
            for (i in 0 until c2bUpgradeImportantChangesSize) {
                c2bUpgradeImportantChanges.add(C2BUpgradeChange.CREATOR.createFromParcel(parcel))
            }
            // The last two nullable fields are read flag first, mirroring the end of
            // writeToParcel.
            val acknowledgeInstruction = if (parcel.readInt() == 0) null else RichInstruction.CREATOR.createFromParcel(parcel)
            val affiliateApplyInstruction = if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel)
            // Arguments are positional and must follow the constructor's declaration order.
            return AccountBindInstruction(createAccountSchema, officialInstructions,
                createOrgAccountInstructions,linkExistAccountInstructions,
                linkExistAccountRules,linkMarketingInstructions,
                c2bUpgradeInstructions,c2bUpgradeBenefits,c2bUpgradeImportantChanges,
                acknowledgeInstruction,affiliateApplyInstruction)
        }

        /**
         * Returns an array of the requested length with every slot null.
         */
        override fun newArray(size: Int): Array<AccountBindInstruction?> {
            return arrayOfNulls(size)
        }

    }
}
