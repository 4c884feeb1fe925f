/*
 * Describes a fee rule notice as a key, title, content, a list of content parameters and a seller
 * URL. Every field defaults to empty, so JSON that omits a key keeps a non-null value. Parceling
 * writes the four strings around the list in declaration order.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FeeRuleNotice(
    @SerializedName("unique_key")
    private val uniqueKey: String = "",

    @SerializedName("title")
    private val title: String = "",

    @SerializedName("content")
    private val content: String = "",

    @SerializedName("content_params")
    private val contentParams: List<String> = emptyList(),

    @SerializedName("seller_university_url")
    private val sellerUniversityUrl: String = ""
) : Parcelable, Serializable {

    /**
     * Each read must match the write order. The non-null assertions throw if the parcel carries a
     * null in any slot, which writing these non-null fields does not produce.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uniqueKey)
        parcel.writeString(title)
        parcel.writeString(content)
        // This is paired with createStringArrayList on the read side, which rebuilds the list from
        // the count and elements written here.
        parcel.writeStringList(contentParams)
        parcel.writeString(sellerUniversityUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeeRuleNotice> {
        override fun createFromParcel(parcel: Parcel): FeeRuleNotice {
            return FeeRuleNotice(parcel)
        }

        override fun newArray(size: Int): Array<FeeRuleNotice?> {
            return arrayOfNulls(size)
        }
    }
}
