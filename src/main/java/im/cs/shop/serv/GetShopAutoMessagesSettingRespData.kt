/*
 * Wraps the list of auto-message settings from a response so that Gson can parse it and it can be
 * passed in a Parcel or serialized. The parcel form is an int count followed by each
 * AutoMessageSetting body, which createFromParcel reads back in the same order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import im.cs.data.AutoMessageSetting
import java.io.Serializable

/**
 * When constructed without an argument, the list defaults to empty.
 */
data class GetShopAutoMessagesSettingRespData(
    @SerializedName("auto_message_settings") val autoMessageSettings: List<AutoMessageSetting> = emptyList()
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(autoMessageSettings.size)
        for (item in autoMessageSettings) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetShopAutoMessagesSettingRespData> {
        override fun createFromParcel(parcel: Parcel): GetShopAutoMessagesSettingRespData {
            // A count of 0 produces an empty list without reading any setting body.
            val autoMessageSettingCount = parcel.readInt()
            val autoMessageSettings = ArrayList<AutoMessageSetting>(autoMessageSettingCount)
            for (i in 0 until autoMessageSettingCount) {
                autoMessageSettings.add(AutoMessageSetting.CREATOR.createFromParcel(parcel))
            }
            return GetShopAutoMessagesSettingRespData(autoMessageSettings)
        }

        override fun newArray(size: Int): Array<GetShopAutoMessagesSettingRespData?> {
            return arrayOfNulls(size)
        }
    }
}
