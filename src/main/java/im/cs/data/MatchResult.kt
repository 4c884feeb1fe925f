/*
 * Carries a list of matched conversations and a flag for whether more exist, and parcels the list
 * by hand. The writer sends the count, then each conversation through its own writeToParcel, then
 * the flag. The reader mirrors this order.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MatchResult(
    @SerializedName("convs")
    val convs: List<MatchConversation> = emptyList(),
    @SerializedName("has_more")
    val hasMore: Boolean = false
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(convs.size)
        for (item in convs) {
            item.writeToParcel(parcel, flags)
        }
        // The flag travels as an int, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        parcel.writeInt(if (hasMore) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MatchResult> {
        override fun createFromParcel(parcel: Parcel): MatchResult {
            val size = parcel.readInt()
            // The count read first sizes the list and sets how many conversations to read before
            // the flag.
            val convs = ArrayList<MatchConversation>(size)
            for (i in 0 until size) {
                convs.add(MatchConversation.CREATOR.createFromParcel(parcel))
            }
            return MatchResult(convs, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<MatchResult?> = arrayOfNulls(size)
    }
}
