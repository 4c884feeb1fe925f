/*
 * Keeps the order in which system conversation labels rank, as a list of ConversationLabel enum
 * constants. It parcels that list as a count followed by each constant's name.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.ConversationLabel
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ConversationSystemTagConfig(
    /**
     * 系统标签排序规则
     */
    @SerializedName("priority_orders") val priorityOrders: List<ConversationLabel> = listOf()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A two-label list becomes 2 followed by the two names in list order, and an empty list
        // writes only 0.
        dest.writeInt(priorityOrders.size)
        priorityOrders.forEach {
            dest.writeString(it.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConversationSystemTagConfig> = SystemTagConfigCreator()
    }

    class SystemTagConfigCreator : Parcelable.Creator<ConversationSystemTagConfig> {
        override fun createFromParcel(source: Parcel): ConversationSystemTagConfig {
            val priorityOrderSize = source.readInt()
            val priorityOrders = mutableListOf<ConversationLabel>()
            for (i in 0 until priorityOrderSize) {
                // Each name is turned back with valueOf, which throws IllegalArgumentException if
                // it is not a ConversationLabel constant. List order is kept as read.
                priorityOrders.add(ConversationLabel.valueOf(source.readString()!!))
            }
            return ConversationSystemTagConfig(
                priorityOrders = priorityOrders
            )
        }

        override fun newArray(size: Int): Array<ConversationSystemTagConfig?> {
            return arrayOfNulls(size)
        }
    }
}
