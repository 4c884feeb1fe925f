/*
 * Wraps a search result with a status code, a message and three optional MatchResult groups, and
 * flattens it into a Parcel. Each group is written as a presence flag followed, when present, by
 * its own parcel form, and the creator reads the same sequence back, so the field order in both
 * methods must agree.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SearchConversationResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("customers")
    val customers: MatchResult? = null,
    @SerializedName("messages")
    val messages: MatchResult? = null,
    @SerializedName("orders")
    val orders: MatchResult? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.code)
        dest.writeString(this.message)
        // Writing 0 for null lets the reader skip the group; for example, with only orders set,
        // the flags written are 0, 0 and 1, and the orders data follows the last one.
        if (this.customers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            customers.writeToParcel(dest, flags)
        }
        if (this.messages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            messages.writeToParcel(dest, flags)
        }
        if (this.orders == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            orders.writeToParcel(dest, flags)
        }
    }

    class SearchConversationResponseCreator: Parcelable.Creator<SearchConversationResponse> {
        override fun createFromParcel(parcel: Parcel): SearchConversationResponse {
            return SearchConversationResponse(
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else MatchResult.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MatchResult.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MatchResult.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<SearchConversationResponse?> {
            return arrayOfNulls(size)
        }

    }
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SearchConversationResponse> = SearchConversationResponseCreator()
    }
}
