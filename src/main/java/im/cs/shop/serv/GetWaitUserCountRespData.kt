/*
 * Carries a server reply with shop wait counts and a polling delay. Gson fills it through the
 * @SerializedName keys, and it can be passed between Android components through a Parcel.
 * writeToParcel and CREATOR.createFromParcel must stay mirror images. Each nullable Int goes out
 * as a 0/1 presence flag, followed by its value only when present. The shop list goes out as its
 * size, then each ShopInfo's own parcel data. Changing field order on one side alone would shift
 * every later read.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetWaitUserCountRespData(
    /**
     * 回复某一个需要回复的会话，最大的等待时间（工作时建议轮询的时间） 单位 s
     */
    @SerializedName("delay_seconds")
    val delaySeconds: Int? = null,
    @SerializedName("shop_wait_user_count")
    val shopWaitUserCount: Int? = null,
    /**
     * 所有店铺，剩余需要超时提醒的会话数量
     */
    @SerializedName("unresponsive_conversation_count")
    val unresponsiveConversationCount: Int? = null,
    @SerializedName("shop_infos")
    val shopInfos: List<ShopInfo> = listOf()
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null value writes a single 0 flag, while 5 writes flag 1 and then 5, so the reader
        // knows whether a second int follows.
        if (delaySeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(delaySeconds)
        }
        if (shopWaitUserCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(shopWaitUserCount)
        }
        if (unresponsiveConversationCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(unresponsiveConversationCount)
        }
        // The size is written first so the reader knows how many ShopInfo records to consume; an
        // empty list writes just 0.
        dest.writeInt(shopInfos.size)
        for (item in shopInfos) {
            item.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetWaitUserCountRespData> {
        override fun createFromParcel(source: Parcel): GetWaitUserCountRespData {
            // Each flag is read before its value, in the writer's order; a 0 flag means no value
            // int is consumed.
            val delaySeconds = if (source.readInt() == 0) null else source.readInt()
            val shopWaitUserCount = if (source.readInt() == 0) null else source.readInt()
            val unresponsiveConversationCount =
                if (source.readInt() == 0) null else source.readInt()
            val shopInfosLength = source.readInt()
            val shopInfos = mutableListOf<ShopInfo>()
            for (index in 0 until shopInfosLength) {
                shopInfos.add(ShopInfo.createFromParcel(source))
            }
            return GetWaitUserCountRespData(
                delaySeconds = delaySeconds,
                shopWaitUserCount = shopWaitUserCount,
                unresponsiveConversationCount = unresponsiveConversationCount,
                shopInfos = shopInfos
            )
        }

        /**
         * Builds the typed array that Parcelable.Creator requires, with every slot starting null.
         */
        override fun newArray(size: Int): Array<GetWaitUserCountRespData?> {
            return arrayOfNulls(size)
        }
    }
}
