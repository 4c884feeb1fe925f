/*
 * Holds one shop auto-message trigger setting, which Gson fills from snake_case JSON keys and
 * which is handed between Android components as a Parcel. The Parcel constructor must read the six
 * fields in exactly the order that writeToParcel writes them. CREATOR is what the framework calls
 * to rebuild an instance.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import automessage.AutoMessageType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 店铺自动消息触发配置数据类
 */
data class AutoMessageSetting(
    /** 自动消息类型 */
    @SerializedName("auto_message_type")
    val autoMessageType: AutoMessageType = AutoMessageType.UNKNOWN,
    /** 是否开启消息触发 */
    @SerializedName("is_open")
    val isOpen: Boolean = false,
    /** 消息触发标题内容 */
    @SerializedName("title")
    val title: String? = null,
    /** 消息触发描述 */
    @SerializedName("trigger_desc")
    val triggerDesc: String? = null,
    /** 消息触发时间描述 */
    @SerializedName("trigger_hours_desc")
    val triggerHoursDesc: String? = null,
    /** 详细的消息内容 */
    @SerializedName("message_content")
    val messageContent: String? = null
) : Parcelable, Serializable {
    /**
     * The enum is rebuilt with valueOf from the name that writeToParcel stored, so the constant
     * names must match on both sides. An unknown name throws instead of yielding UNKNOWN.
     */
    constructor(parcel: Parcel) : this(
        autoMessageType = AutoMessageType.valueOf(parcel.readString()!!),
        isOpen = parcel.readInt() != 0,
        title = parcel.readString(),
        triggerDesc = parcel.readString(),
        triggerHoursDesc = parcel.readString(),
        messageContent = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(autoMessageType.name)
            // isOpen is written as 1 or 0, and the reader treats any non-zero int as true.
            writeInt(if (isOpen) 1 else 0)
            writeString(title)
            writeString(triggerDesc)
            writeString(triggerHoursDesc)
            writeString(messageContent)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where the Android framework
         * looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<AutoMessageSetting> {
            override fun createFromParcel(parcel: Parcel): AutoMessageSetting {
                return AutoMessageSetting(parcel)
            }

            override fun newArray(size: Int): Array<AutoMessageSetting?> {
                return arrayOfNulls(size)
            }
        }
    }
}
