/*
 * Carries a shop's creator list, role-retention condition data, a link-button flag, three
 * instruction lists and a RichText message. It reads them from JSON through SerializedName keys
 * and copies them through an Android Parcel. writeToParcel writes each list as its count followed
 * by the elements, and each nullable field as an int marker (0 absent, 1 present) followed by the
 * value only when present. CREATOR.createFromParcel consumes the stream in exactly that order and
 * passes the results positionally to the constructor. The write order, the read order and the
 * constructor parameter order must therefore all stay aligned.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.RichText
import seller.data.ShopCreator

data class GetAppShopCreatorData(
    /**
     * 店铺达人列表
     */
    @SerializedName("shop_creators")
    private val shopCreators: List<ShopCreator> = emptyList<ShopCreator>(),
    /**
     * 达人角色保留条件数据
     */
    @SerializedName("remain_data")
    private val remainData: GetShopCreatorRoleRemainConditionData? = null,
    /**
     * 是否展示关联按钮
     */
    @SerializedName("link_button")
    private val linkButton: Boolean? = null,
    /**
     * 指引列表
     */
    @SerializedName("instructions")
    private val instructions: List<GetShopCreatorInstruction> = emptyList<GetShopCreatorInstruction>(),
    /**
     * 官方指引列表
     */
    @SerializedName("official_instructions")
    private val officialInstructions: List<GetShopCreatorInstruction> = emptyList<GetShopCreatorInstruction>(),
    /**
     * 渠道指引列表
     */
    @SerializedName("channel_instructions")
    private val channelInstructions: List<GetShopCreatorInstruction> = emptyList<GetShopCreatorInstruction>(),
    /**
     * 无法绑定原因提示
     */
    @SerializedName("unable_bind_reason_msg")
    private val unableBindReasonMsg: RichText? = null
) : Parcelable,
    Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.shopCreators.size)
        for (value in this@GetAppShopCreatorData.shopCreators) {
            value.writeToParcel(out, flags)
        }
        if (this.remainData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.remainData.writeToParcel(out, flags)
        }
        // The nullable Boolean takes two ints when present: true gives 1 then 1, false gives 1
        // then 0, and null gives a single 0.
        if (this.linkButton == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.linkButton) 1 else 0)
        }
        // instructions, officialInstructions and channelInstructions share one element type and
        // the same count-then-elements layout, so swapping these three blocks here or in
        // createFromParcel would silently place items in the wrong list rather than fail.
        out.writeInt(this.instructions.size)
        for (value in this@GetAppShopCreatorData.instructions) {
            value.writeToParcel(out, flags)
        }
        out.writeInt(this.officialInstructions.size)
        for (value in this@GetAppShopCreatorData.officialInstructions) {
            value.writeToParcel(out, flags)
        }

        out.writeInt(this.channelInstructions.size)
        for (value in this@GetAppShopCreatorData.channelInstructions) {
            value.writeToParcel(out, flags)
        }
        if (this.unableBindReasonMsg == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.unableBindReasonMsg.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetAppShopCreatorData> = object : Parcelable.Creator<GetAppShopCreatorData> {
            override fun createFromParcel(parcel: Parcel): GetAppShopCreatorData {
                val shopCreatorsSize = parcel.readInt()
                // The count read from the parcel sizes the list up front; with a count of 0 the
                // loop does nothing and the list stays empty.
                val shopCreators = ArrayList<ShopCreator>(shopCreatorsSize)
                for (i in 0 until shopCreatorsSize) {
                    val value = ShopCreator.CREATOR.createFromParcel(parcel)
                    shopCreators.add(value)
                }
                val remainData = if (parcel.readInt() == 0) {
                    null
                } else {
                    GetShopCreatorRoleRemainConditionData.CREATOR.createFromParcel(parcel)
                }
                // The first int is the presence marker; the second is read only when the marker is
                // nonzero, and any nonzero value is taken as true.
                val linkButton = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val instructionsSize = parcel.readInt()
                val instructions = ArrayList<GetShopCreatorInstruction>(instructionsSize)
                for (i in 0 until instructionsSize) {
                    val value = GetShopCreatorInstruction.CREATOR.createFromParcel(parcel)
                    instructions.add(value)
                }
                val officialInstructionsSize = parcel.readInt()
                val officialInstructions = ArrayList<GetShopCreatorInstruction>(officialInstructionsSize)
                for (i in 0 until officialInstructionsSize) {
                    val value = GetShopCreatorInstruction.CREATOR.createFromParcel(parcel)
                    officialInstructions.add(value)
                }
                val channelInstructionsSize = parcel.readInt()
                val channelInstructions = ArrayList<GetShopCreatorInstruction>(channelInstructionsSize)
                for (i in 0 until channelInstructionsSize) {
                    val value = GetShopCreatorInstruction.CREATOR.createFromParcel(parcel)
                    channelInstructions.add(value)
                }
                val unableBindReasonMsg =
                    if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel)
                // Arguments are positional, so they must follow the constructor's declared
                // parameter order.
                return GetAppShopCreatorData(shopCreators,
                                             remainData,
                                             linkButton,
                                             instructions,
                                             officialInstructions,
                                             channelInstructions,
                                             unableBindReasonMsg)
            }

            // Returns an array of nulls of the requested size, for the Parcelable framework to
            // fill.
            override fun newArray(size: Int): Array<GetAppShopCreatorData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
