/*
 * Groups three optional match results from a conversation search response: customers, messages and
 * orders. Each one is written as an int flag, 0 for null and 1 for present, followed by that
 * MatchResult's own parcel data. createFromParcel reads them back in the same customers, messages,
 * orders order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import im.cs.data.MatchResult

data class SearchConversationEsData constructor(
    @SerializedName("customers") val customers: MatchResult? = null,
    @SerializedName("messages") val messages: MatchResult? = null,
    @SerializedName("orders") val orders: MatchResult? = null,
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Without the flag, the reader could not tell an absent result from the start of the next
        // field's data.
        if (customers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            customers.writeToParcel(dest, flags)
        }
        if (messages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            messages.writeToParcel(dest, flags)
        }
        if (orders == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            orders.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SearchConversationEsData> {
        override fun createFromParcel(source: Parcel): SearchConversationEsData {
            return SearchConversationEsData(
                customers = if (source.readInt() == 0) null else MatchResult.CREATOR.createFromParcel(source),
                messages = if (source.readInt() == 0) null else MatchResult.CREATOR.createFromParcel(source),
                orders = if (source.readInt() == 0) null else MatchResult.CREATOR.createFromParcel(source),
            )
        }

        override fun newArray(size: Int): Array<SearchConversationEsData?> {
            return arrayOfNulls(size)
        }

    }
}
