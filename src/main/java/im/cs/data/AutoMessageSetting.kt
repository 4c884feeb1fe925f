/*
 * Carries one auto-message configuration: its type, whether it is on, its display texts and the
 * attached voucher ids. Gson fills it by the SerializedName keys. writeToParcel and CREATOR move
 * it through a Parcel by writing and reading the seven fields in one fixed order.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.AutoMessageType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 自动消息设置
 */
data class AutoMessageSetting(
    @SerializedName("auto_message_type")
    private val autoMessageType: AutoMessageType = AutoMessageType.AUTO_MSG_UNKNOWN,

    @SerializedName("is_open")
    private val isOpen: Boolean = false,

    @SerializedName("title")
    private val title: String? = null,

    @SerializedName("trigger_desc")
    private val triggerDesc: String? = null,

    @SerializedName("trigger_hours_desc")
    private val triggerHoursDesc: String? = null,

    @SerializedName("message_content")
    private val messageContent: String? = null,

    @SerializedName("voucher_ids")
    private val voucherIds: List<String> = emptyList()
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoMessageSetting> = object : Parcelable.Creator<AutoMessageSetting> {
            // The enum comes back through valueOf on the stored name, which throws
            // IllegalArgumentException if no AutoMessageType constant has that name. The four
            // texts are read without assertion, so they stay nullable.
            override fun createFromParcel(source: Parcel): AutoMessageSetting =
                AutoMessageSetting(
                    AutoMessageType.valueOf(source.readString()!!),
                    source.readInt() != 0,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.createStringArrayList()!!
                )

            override fun newArray(size: Int): Array<AutoMessageSetting?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(autoMessageType.name)
        // The boolean is stored as an int: true is 1 and false is 0, and any nonzero value reads
        // back as true.
        dest.writeInt(if (isOpen) 1 else 0)
        dest.writeString(title)
        dest.writeString(triggerDesc)
        dest.writeString(triggerHoursDesc)
        dest.writeString(messageContent)
        dest.writeStringList(voucherIds)
    }
}
