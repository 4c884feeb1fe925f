/*
 * Holds the official shop creator response, with Gson's SerializedName mapping JSON keys to
 * properties, and turns it into an Android Parcel and back. writeToParcel emits the fields in
 * declaration order. Each nullable object or Boolean is preceded by a presence int, 0 for null and
 * 1 for present, and each list by its size followed by its items.
 * OfficialShopCreatorDataParcelCreator reads that same sequence back, so the two must stay in
 * lockstep. CREATOR hands that reader to the platform.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.ShopCreator

data class GetOfficialShopCreatorData(
    @SerializedName("official_shop_creator")
    val officialShopCreator: ShopCreator? = null,
    @SerializedName("remain_data")
    val remainData: GetShopCreatorRoleRemainConditionData? = null,
    @SerializedName("creator_tt_user_info")
    val creatorTtUserInfo: TTUserInfo? = null,
    @SerializedName("accept_creator_contract")
    val acceptCreatorContract: Boolean? = null,
    @SerializedName("creator_pending_reason")
    val creatorPendingReason: List<CreatorPendingReason> = emptyList(),
    @SerializedName("official_instructions")
    val officialInstructions: List<GetShopCreatorInstruction> = emptyList(),
    @SerializedName("tips")
    val tips: List<RichText> = emptyList(),
    @SerializedName("is_tt4b_auth_supported")
    val isTt4bAuthSupported: Boolean? = null
) : Parcelable, Serializable {
    /**
     * Returns 0 because nothing in this object needs special parcel handling such as file
     * descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        officialShopCreator.let {
            if (it == null) writeInt(0)
            else {
                writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        remainData.let {
            if (it == null) writeInt(0)
            else {
                writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        creatorTtUserInfo.let {
            if (it == null) writeInt(0)
            else {
                writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        // A nullable Boolean takes two ints when present: false becomes 1, 0 and true becomes 1,
        // 1, while null is the single int 0.
        acceptCreatorContract.let {
            if (it == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            }
        }
        // Lists are never null here, so they carry no presence flag; two pending reasons write 2,
        // then each reason's own payload back to back, and an empty list writes only 0.
        creatorPendingReason.let {
            writeInt(it.size)
            for (item in it) {
                item.writeToParcel(out, flags)
            }
        }
        officialInstructions.let {
            writeInt(it.size)
            for (item in it) {
                item.writeToParcel(out, flags)
            }
        }
        tips.let {
            writeInt(it.size)
            for (item in it) {
                item.writeToParcel(out, flags)
            }
        }
        isTt4bAuthSupported.let {
            if (it == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            }
        }
    }


    class OfficialShopCreatorDataParcelCreator : Parcelable.Creator<GetOfficialShopCreatorData> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Kotlin evaluates named arguments in the order they are written, so each readInt here
            // consumes the parcel in the order writeToParcel wrote it; moving one line would shift
            // every later field.
            GetOfficialShopCreatorData(
                officialShopCreator = if (readInt() == 0) null else ShopCreator.CREATOR.createFromParcel(parcel),
                remainData = if (readInt() == 0) null else GetShopCreatorRoleRemainConditionData.CREATOR.createFromParcel(parcel),
                creatorTtUserInfo = if (readInt() == 0) null else TTUserInfo.CREATOR.createFromParcel(parcel),
                acceptCreatorContract = if (readInt() == 0) null else readInt() != 0,
                creatorPendingReason = MutableList(readInt()) { CreatorPendingReason.CREATOR.createFromParcel(parcel) },
                officialInstructions = MutableList(readInt()) { GetShopCreatorInstruction.CREATOR.createFromParcel(parcel) },
                tips = MutableList(readInt()) { RichText.CREATOR.createFromParcel(parcel) },
                isTt4bAuthSupported = if (readInt() == 0) null else readInt() != 0,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<GetOfficialShopCreatorData>(size)
    }

    companion object {
        @JvmField
        val CREATOR =
            OfficialShopCreatorDataParcelCreator() as Parcelable.Creator<GetOfficialShopCreatorData>
    }
}
