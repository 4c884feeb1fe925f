/*
 * Holds the quick reply groups and two optional limits, decoded from JSON via the Gson names and
 * passed between Android components as a Parcel. The list is written as a count plus its elements.
 * Each nullable Int is written as a presence flag, followed by the value only when it is present.
 * The Parcel constructor mirrors that order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import im.cs.data.QuickReplyGroup
import java.io.Serializable

data class ListQuickReplyGroupResponseData(
    /**
     * List of Groups
     */
    @SerializedName("groups")
    val groups: List<QuickReplyGroup> = emptyList(),
    @SerializedName("group_limit")
    val groupLimit: Int? = null,
    @SerializedName("group_name_max_length")
    val groupNameMaxLength: Int? = null
) : Parcelable, Serializable {
    constructor(parcel: Parcel): this(
        groups = mutableListOf<QuickReplyGroup>().apply {
            repeat(parcel.readInt()) {
                add(QuickReplyGroup.CREATOR.createFromParcel(parcel))
            }
        },
        groupLimit = if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        groupNameMaxLength = if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(groups.size)
        groups.forEach {
            it.writeToParcel(dest, flags)
        }
        // For groupLimit = 20 this writes 1 and then 20; for null it writes only 0, so the reader
        // knows whether to take another int.
        groupLimit?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: kotlin.run {
            dest.writeInt(0)
        }
        groupNameMaxLength?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: kotlin.run {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListQuickReplyGroupResponseData> {
            override fun createFromParcel(parcel: Parcel): ListQuickReplyGroupResponseData {
                return ListQuickReplyGroupResponseData(parcel)
            }

            override fun newArray(size: Int): Array<ListQuickReplyGroupResponseData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
