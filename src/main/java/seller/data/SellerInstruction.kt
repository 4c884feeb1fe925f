/*
 * Holds a titled block of seller instruction text from the JSON keys title and content and makes
 * it Parcelable. Both nullable strings are written with writeString, which records null itself,
 * and InstructionCreator reads them back in the same order, title first. Swapping the reads would
 * silently exchange the two fields.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerInstruction(
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("content")
    private val content: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.title)
        parcel.writeString(this.content)
    }

    class InstructionCreator : Parcelable.Creator<SellerInstruction> {
        override fun createFromParcel(parcel: Parcel): SellerInstruction {
            val title = parcel.readString()
            val content = parcel.readString()
            return SellerInstruction(
                title = title,
                content = content,
            )
        }

        override fun newArray(size: Int): Array<SellerInstruction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerInstruction> = InstructionCreator()
    }
}
