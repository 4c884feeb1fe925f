/*
 * Carries a shop-creator response whose fields are filled from JSON keys named by the
 * `@SerializedName` annotations, and can be passed through an Android `Parcel` or Java
 * serialization. `writeToParcel` flattens the fields in a fixed order, and
 * `GetShopCreatorDataCreator.createFromParcel` reads them back in exactly that order, so the two
 * must change together. A list is written as a count followed by its elements. A nullable object
 * or Boolean is written as a presence int (0 for null, 1 for present) followed by its payload.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.RichText
import seller.data.ShopCreator

/**
 * The list fields default to empty lists and every other field defaults to null, so a Kotlin
 * caller can build an instance with any subset of arguments.
 */
data class GetShopCreatorData(
    @SerializedName("shop_creators")
    val shopCreators: List<ShopCreator> = emptyList(),
    @SerializedName("remain_data")
    val remainData: GetShopCreatorRoleRemainConditionData? = null,
    @SerializedName("official_creator_info")
    val officialCreatorInfo: TTUserInfo? = null,
    @SerializedName("accept_creator_contract")
    val acceptCreatorContract: Boolean? = null,
    @SerializedName("link_button")
    val linkButton: Boolean? = null,
    @SerializedName("instructions")
    val instructions: List<GetShopCreatorInstruction> = emptyList(),
    @SerializedName("official_instructions")
    val officialInstructions: List<GetShopCreatorInstruction> = emptyList(),
    @SerializedName("channel_instructions")
    val channelInstructions: List<GetShopCreatorInstruction> = emptyList(),
    @SerializedName("tips")
    val tips: List<RichText> = emptyList(),
    @SerializedName("is_tt4b_auth_supported")
    val isTt4bAuthSupported: Boolean? = null,
    @SerializedName("is_seller_on_probation")
    val isSellerOnProbation: Boolean? = null,
    @SerializedName("official_binding_tips")
    val officialBindingTips: List<RichText> = emptyList(),
    @SerializedName("account_bind_instruction")
    val accountBindInstruction: AccountBindInstruction? = null,
    @SerializedName("ceiling_tip")
    val ceilingTip: ShopCreatorCeilingTip? = null,
) : Parcelable, Serializable {
    /**
     * Returning 0 tells Android that the flattened content holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every write here must have a matching read at the same position in `createFromParcel`, or
     * all later fields will be read from the wrong offsets.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so the reader knows how many elements follow; two creators write 2
        // and then two records, and an empty list writes only 0.
        parcel.writeInt(shopCreators.size)
        shopCreators.forEach { shopCreator ->
            shopCreator.writeToParcel(parcel, flags)
        }
        // The presence flag lets the reader tell null apart from a written object: null writes
        // [0], and a present value writes [1] followed by its own fields.
        if (remainData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            remainData.writeToParcel(parcel, flags)
        }
        if (officialCreatorInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            officialCreatorInfo.writeToParcel(parcel, flags)
        }
        // A nullable Boolean takes up to two ints: null writes [0], false writes [1, 0] and true
        // writes [1, 1].
        if (acceptCreatorContract == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (acceptCreatorContract) 1 else 0)
        }
        if (linkButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (linkButton) 1 else 0)
        }
        // The three instruction lists are written as instructions, official and then channel, and
        // they are read back in that same order.
        parcel.writeInt(instructions.size)
        instructions.forEach { instruction ->
            instruction.writeToParcel(parcel, flags)
        }
        parcel.writeInt(officialInstructions.size)
        officialInstructions.forEach { instruction ->
            instruction.writeToParcel(parcel, flags)
        }
        parcel.writeInt(channelInstructions.size)
        channelInstructions.forEach { instruction ->
            instruction.writeToParcel(parcel, flags)
        }
        // The list of tips goes between the channel instructions and the two nullable flags, and
        // the reader expects it there.
        parcel.writeInt(tips.size)
        tips.forEach { tip ->
            tip.writeToParcel(parcel, flags)
        }
        if (isTt4bAuthSupported == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isTt4bAuthSupported) 1 else 0)
        }
        if (isSellerOnProbation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSellerOnProbation) 1 else 0)
        }
        // These binding tips are a second `RichText` list that shares its element type with the
        // tips, so only its position keeps the two apart.
        parcel.writeInt(officialBindingTips.size)
        officialBindingTips.forEach { tip ->
            tip.writeToParcel(parcel, flags)
        }
        // The two nullable objects come last, each with its own presence flag.
        if (accountBindInstruction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            accountBindInstruction.writeToParcel(parcel, flags)
        }
        if (ceilingTip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ceilingTip.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetShopCreatorData> = GetShopCreatorDataCreator()
    }

    class GetShopCreatorDataCreator : Parcelable.Creator<GetShopCreatorData> {
        /**
         * The reads mirror `writeToParcel` step for step: counts before list elements and a
         * presence int before each nullable value.
         */
        override fun createFromParcel(parcel: Parcel): GetShopCreatorData {
            val shopCreatorsSize = parcel.readInt()
            // The count that was read sets the list's initial capacity; with a count of 0 the list
            // stays empty and the loop does not run.
            val shopCreators = ArrayList<ShopCreator>(shopCreatorsSize)
            for (i in 0 until shopCreatorsSize) {
                shopCreators.add(ShopCreator.CREATOR.createFromParcel(parcel))
            }
            val remainData = if (parcel.readInt() == 0) {
                null
            } else {
                GetShopCreatorRoleRemainConditionData.CREATOR.createFromParcel(parcel)
            }
            val officialCreatorInfo = if (parcel.readInt() == 0) {
                null
            } else {
                TTUserInfo.CREATOR.createFromParcel(parcel)
            }
            // A presence int of 0 gives null; otherwise the next int is the value, and any nonzero
            // int becomes true.
            val acceptCreatorContract = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            }
            val linkButton = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            }
            val instructionsSize = parcel.readInt()
            val instructions = ArrayList<GetShopCreatorInstruction>(instructionsSize)
            for (i in 0 until instructionsSize) {
                instructions.add(GetShopCreatorInstruction.CREATOR.createFromParcel(parcel))
            }
            val officialInstructionsSize = parcel.readInt()
            val officialInstructions = ArrayList<GetShopCreatorInstruction>(officialInstructionsSize)
            for (i in 0 until officialInstructionsSize) {
                officialInstructions.add(GetShopCreatorInstruction.CREATOR.createFromParcel(parcel))
            }
            val channelInstructionsSize = parcel.readInt()
            val channelInstructions = ArrayList<GetShopCreatorInstruction>(channelInstructionsSize)
            for (i in 0 until channelInstructionsSize) {
                channelInstructions.add(GetShopCreatorInstruction.CREATOR.createFromParcel(parcel))
            }
            val tipsSize = parcel.readInt()
            val tips = ArrayList<RichText>(tipsSize)
            for (i in 0 until tipsSize) {
                tips.add(RichText.CREATOR.createFromParcel(parcel))
            }
            val isTt4bAuthSupported = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            }
            val isSellerOnProbation = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt() != 0
            }
            val officialBindingTipsSize = parcel.readInt()
            val officialBindingTips = ArrayList<RichText>(officialBindingTipsSize)
            for (i in 0 until officialBindingTipsSize) {
                officialBindingTips.add(RichText.CREATOR.createFromParcel(parcel))
            }
            // An absent object consumes only its flag int, so the next read lands on the following
            // field.
            val accountBindInstruction = if (parcel.readInt() == 0) {
                null
            } else {
                AccountBindInstruction.CREATOR.createFromParcel(parcel)
            }
            val ceilingTip = if (parcel.readInt() == 0) {
                null
            } else {
                ShopCreatorCeilingTip.CREATOR.createFromParcel(parcel)
            }
            // The arguments are positional, so they must follow the constructor's declaration
            // order.
            return GetShopCreatorData(
                shopCreators,
                remainData,
                officialCreatorInfo,
                acceptCreatorContract,
                linkButton,
                instructions,
                officialInstructions,
                channelInstructions,
                tips,
                isTt4bAuthSupported,
                isSellerOnProbation,
                officialBindingTips,
                accountBindInstruction,
                ceilingTip,
            )
        }

        /**
         * Android calls this to size arrays of this type; every slot starts as null.
         */
        override fun newArray(size: Int): Array<GetShopCreatorData?> {
            return arrayOfNulls(size)
        }
    }
}
