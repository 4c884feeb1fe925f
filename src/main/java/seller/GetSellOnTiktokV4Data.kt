/*
 * Holds one response payload that Gson fills from the snake_case JSON keys in the annotations, and
 * lets the whole object pass through an Android Parcel as well as Java serialization.
 * writeToParcel emits the thirteen fields in declaration order, and CREATOR.createFromParcel
 * consumes them in exactly that order, so the two methods together define one wire format. Nested
 * objects use their own writeToParcel and CREATOR, lists are prefixed with their element count,
 * and nullable strings rely on Parcel's own null handling. Adding, removing or reordering a field
 * means changing both methods in step.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import seller.data.GrowthCommonPopUp
import seller.data.SellerMissionVo
import seller.data.SellerProgram
import java.io.Serializable

/**
 * Every parameter has a default, so an instance can be built from any subset of fields. Lists
 * default to empty rather than null, which is why the parcel code writes their size without a null
 * check.
 */
data class GetSellOnTiktokV4Data(
        @SerializedName("value_comm")
        val valueComm: SellerGrowthValueCommModule? = null,
        @SerializedName("seller_program")
        val sellerProgram: SellerProgram? = null,
        @SerializedName("key_missions")
        val keyMissions: List<SellerMissionVo> = listOf(),
        @SerializedName("need_reward_red_dot")
        val needRewardRedDot: Boolean? = null,
        @SerializedName("need_complete_pop_up_program")
        val needCompletePopUpProgram: String? = null,
        @SerializedName("incentive_policy")
        val incentivePolicy: IncentivePolicyModule? = null,
        @SerializedName("community_entry")
        val communityEntry: CommunityEntryModule? = null,
        @SerializedName("new_seller_popup")
        val newSellerPopup: GrowthCommonPopUp? = null,
        @SerializedName("ab_test_token")
        val abTestToken: String? = null,
        @SerializedName("diagnosis_banner")
        val diagnosisBanner: SellerDiagnosisBanner? = null,
        @SerializedName("showcase")
        val showcase: List<SellerDiagnosisShowcase> = listOf(),
        @SerializedName("need_ace_diagnosis_module")
        val needAceDiagnosisModule: Boolean? = null,
        @SerializedName("need_ace_guidance_modal")
        val needAceGuidanceModal: Boolean? = null,
) : Parcelable, Serializable {

    // Nullable values are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The leading int tells createFromParcel whether a nested object follows. The nested
        // object's own data is written only after a 1.
        if (valueComm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            valueComm.writeToParcel(parcel, flags)
        }
        if (sellerProgram == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sellerProgram.writeToParcel(parcel, flags)
        }
        // For example, two missions produce the count 2 followed by each mission's own data, while
        // an empty list writes only 0.
        parcel.writeInt(keyMissions.size)
        for (mission in keyMissions) {
            mission.writeToParcel(parcel, flags)
        }
        if (needRewardRedDot == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean takes two ints: false writes 1 then 0, true writes 1 then 1, and null
            // writes a single 0.
            parcel.writeInt(if (needRewardRedDot) 1 else 0)
        }
        // Strings carry no extra flag because Parcel.writeString records null itself and
        // readString gives it back.
        parcel.writeString(needCompletePopUpProgram)
        if (incentivePolicy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            incentivePolicy.writeToParcel(parcel, flags)
        }
        if (communityEntry == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            communityEntry.writeToParcel(parcel, flags)
        }
        if (newSellerPopup == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            newSellerPopup.writeToParcel(parcel, flags)
        }
        // Position matters here: the reader expects this string right after the newSellerPopup
        // block and before the diagnosisBanner flag.
        parcel.writeString(abTestToken)
        if (diagnosisBanner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            diagnosisBanner.writeToParcel(parcel, flags)
        }
        // Uses the same count-then-items layout as keyMissions.
        parcel.writeInt(showcase.size)
        for (item in showcase) {
            item.writeToParcel(parcel, flags)
        }
        if (needAceDiagnosisModule == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (needAceDiagnosisModule) 1 else 0)
        }
        if (needAceGuidanceModal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (needAceGuidanceModal) 1 else 0)
        }
    }

    /**
     * Zero declares that the flattened data contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetSellOnTiktokV4Data> = object : Parcelable.Creator<GetSellOnTiktokV4Data> {
            override fun createFromParcel(parcel: Parcel): GetSellOnTiktokV4Data {
                // Each read mirrors the write: a 0 flag yields null and consumes nothing more,
                // otherwise the nested type's CREATOR reads its own fields.
                val valueComm = if (parcel.readInt() == 0) null else SellerGrowthValueCommModule.CREATOR.createFromParcel(parcel)
                val sellerProgram = if (parcel.readInt() == 0) null else SellerProgram.CREATOR.createFromParcel(parcel)
                val keyMissionsSize = parcel.readInt()
                // The count read first sizes the list, and the loop then calls SellerMissionVo's
                // CREATOR that many times. A count of 3 reads three missions before moving on to
                // the Boolean flag.
                val keyMissions = ArrayList<SellerMissionVo>(keyMissionsSize)
                var index = 0
                while (index != keyMissionsSize) {
                    keyMissions.add(SellerMissionVo.CREATOR.createFromParcel(parcel))
                    index++
                }
                // Reads the presence flag, then the value. The pair 1,0 gives false, and a lone 0
                // gives null without touching the next int.
                val needRewardRedDot = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val needCompletePopUpProgram = parcel.readString()
                val incentivePolicy = if (parcel.readInt() == 0) null else IncentivePolicyModule.CREATOR.createFromParcel(parcel)
                val communityEntry = if (parcel.readInt() == 0) null else CommunityEntryModule.CREATOR.createFromParcel(parcel)
                val newSellerPopup = if (parcel.readInt() == 0) null else GrowthCommonPopUp.CREATOR.createFromParcel(parcel)
                val abTestToken = parcel.readString()
                val diagnosisBanner = if (parcel.readInt() == 0) null else SellerDiagnosisBanner.CREATOR.createFromParcel(parcel)
                val showcaseSize = parcel.readInt()
                val showcase = ArrayList<SellerDiagnosisShowcase>(showcaseSize)
                // index is reused from the keyMissions loop, so it must be reset before counting
                // showcase items.
                index = 0
                while (index != showcaseSize) {
                    showcase.add(SellerDiagnosisShowcase.CREATOR.createFromParcel(parcel))
                    index++
                }
                val needAceDiagnosisModule = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val needAceGuidanceModal = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                // Arguments are positional and must follow the constructor's parameter order.
                return GetSellOnTiktokV4Data(
                        valueComm,
                        sellerProgram,
                        keyMissions,
                        needRewardRedDot,
                        needCompletePopUpProgram,
                        incentivePolicy,
                        communityEntry,
                        newSellerPopup,
                        abTestToken,
                        diagnosisBanner,
                        showcase,
                        needAceDiagnosisModule,
                        needAceGuidanceModal)
            }

            // Used by Parcelable array support to allocate a typed array of empty slots.
            override fun newArray(size: Int): Array<GetSellOnTiktokV4Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}
