/*
 * Wraps a single optional rich-text title that Gson fills from the title key. It is parcelled as a
 * 1 or 0 flag followed, only when present, by the title's own data, and the creator reads the flag
 * and then the title.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ToolingEntryPointComponent(
    @SerializedName("title")
    private val title: RichText? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null title writes just int 0, so the parcel holds nothing further for this object.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        title?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToolingEntryPointComponent) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        // A null title hashes to 0, which stays consistent with equals because equals compares
        // only title.
        return title?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ToolingEntryPointComponent(title=$title)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToolingEntryPointComponent> = ToolingEntryPointComponentCreator()
    }

    class ToolingEntryPointComponentCreator : Parcelable.Creator<ToolingEntryPointComponent> {
        override fun createFromParcel(parcel: Parcel): ToolingEntryPointComponent {
            return ToolingEntryPointComponent(
                title = if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<ToolingEntryPointComponent?> {
            return arrayOfNulls(size)
        }
    }
}
