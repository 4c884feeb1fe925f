/*
 * Holds an optional title and content pair filled from JSON keys. It is flattened to a Parcel as
 * two strings and rebuilt by its creator in the same title-then-content order, and either string
 * may be null.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetShopCreatorInstruction(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: String? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetShopCreatorInstruction> = GetShopCreatorInstructionCreator()
    }

    class GetShopCreatorInstructionCreator : Parcelable.Creator<GetShopCreatorInstruction> {
        override fun createFromParcel(parcel: Parcel): GetShopCreatorInstruction {
            // Kotlin evaluates arguments left to right, so the first read fills `title` and the
            // second fills `content`, which matches the write order.
            return GetShopCreatorInstruction(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<GetShopCreatorInstruction?> {
            return arrayOfNulls(size)
        }
    }
}
