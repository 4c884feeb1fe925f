/*
 * Describes one change with an optional title and optional rich-text before and after values,
 * mapped by Gson and passed around as a Parcelable. The title is written as a nullable string.
 * Each rich-text value is preceded by an int flag: 0 when it is null, 1 when its own parcel data
 * follows. The creator reads the title, then before, then after, matching the write order.
 * Swapping the order in only one place would hand before's data to after.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import seller.data.RichText
import java.io.Serializable

class C2BUpgradeChange constructor(
    @SerializedName(value = "title")
    val title: String? = null,
    @SerializedName(value = "before")
    val before: RichText? = null,
    @SerializedName(value = "after")
    val after: RichText? = null
) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is C2BUpgradeChange) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (before != other.before) {
            return false
        }
        if (after != other.after) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = (title?.hashCode() ?: 0)
        result = 31 * result + (before?.hashCode() ?: 0)
        result = 31 * result + (after?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "C2BUpgradeChange(title=$title, before=$before, after=$after)"
    }

    class C2BUpgradeChangeCreator : Parcelable.Creator<C2BUpgradeChange> {
        /**
         * Each readInt flag decides whether a RichText is read; for example, flags 0 then 1 give
         * before = null and read after from the parcel.
         */
        override fun createFromParcel(parcel: Parcel) = C2BUpgradeChange(
            parcel.readString(),
            if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<C2BUpgradeChange?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<C2BUpgradeChange> = C2BUpgradeChangeCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        // The flag written here is the one createFromParcel checks for before, so it must come
        // before any of before's data.
        before.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        // Uses the same flag scheme for after, written last to match the read order.
        after.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
    }
}
