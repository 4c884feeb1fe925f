/*
 * Holds a withdraw rule's key, text and string parameters, filled by Gson and carried in Parcel or
 * Serializable form through a hand-written Parcelable implementation.
 */
package payment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class WithdrawRule(
    @SerializedName("key") private val key: String = "",
    @SerializedName("text") private val text: String = "",
    @SerializedName("params") private val params: List<String> = emptyList(),
): Parcelable, Serializable
{
    // Reads fields in the same order writeToParcel writes them: key, text, then the params list; a
    // null string or list fails the !! checks.
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(text)
        // Writes the list length and then each string, which createStringArrayList reads back as a
        // list.
        parcel.writeStringList(params)
    }

    companion object CREATOR : Parcelable.Creator<WithdrawRule> {
        override fun createFromParcel(parcel: Parcel): WithdrawRule {
            return WithdrawRule(parcel)
        }

        override fun newArray(size: Int): Array<WithdrawRule?> {
            return arrayOfNulls(size)
        }
    }

}
