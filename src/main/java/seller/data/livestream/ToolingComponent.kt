/*
 * Wraps a list of tooling items that Gson fills from the items key. It is parcelled as a count
 * followed by each item's own data, and the creator rebuilds the list by reading that count and
 * then that many items.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ToolingComponent(
    @SerializedName("items")
    private val items: List<ToolingComponentItem> = emptyList(),
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // With no items only the int 0 is written, and the creator then builds an empty list.
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToolingComponent) return false
        if (items != other.items) return false
        return true
    }

    /**
     * Delegates to the list's hash, which matches equals because equals compares only items.
     */
    override fun hashCode(): Int {
        return items.hashCode()
    }

    override fun toString(): String {
        return "ToolingComponent(items=$items)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToolingComponent> = ToolingComponentCreator()
    }

    class ToolingComponentCreator : Parcelable.Creator<ToolingComponent> {
        override fun createFromParcel(parcel: Parcel): ToolingComponent {
            return ToolingComponent(
                items = buildList {
                    repeat(parcel.readInt()) {
                        add(ToolingComponentItem.CREATOR.createFromParcel(parcel))
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<ToolingComponent?> {
            return arrayOfNulls(size)
        }
    }
}
