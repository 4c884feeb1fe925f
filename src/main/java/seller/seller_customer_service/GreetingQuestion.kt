/*
 * Holds one greeting entry with a title, an order, a content type and greeting text, mapped from
 * JSON by Gson and passed as a Parcel. writeToParcel emits two strings and two longs in a fixed
 * order, and the nested creator reads them back in that same order. When the constructor is called
 * without arguments, the defaults give empty strings and zeros.
 */
package seller.seller_customer_service

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class GreetingQuestion(
    @SerializedName("title") private val title: String = "",
    @SerializedName("order") private val order: Long = 0L,
    @SerializedName("contentType") private val contentType: Long = 0L,
    @SerializedName("greetContent") private val greetContent: String = ""
) : Parcelable, Serializable {
    override fun describeContents() = 0

    /**
     * All four fields must match, and text fields compare by string content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GreetingQuestion) return false
        if (title != other.title) return false
        if (order != other.order) return false
        if (contentType != other.contentType) return false
        if (greetContent != other.greetContent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // Long.hashCode folds the high and low 32 bits together, so large order values still
        // spread across the hash.
        result = 31 * result + order.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + greetContent.hashCode()
        return result
    }

    override fun toString(): String {
        return "GreetingQuestion(title=$title, order=$order, contentType=$contentType, greetContent=$greetContent)"
    }

    /**
     * The layout is title, order, contentType, greetContent; createFromParcel must read in exactly
     * this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeLong(order)
        parcel.writeLong(contentType)
        parcel.writeString(greetContent)
    }

    class GreetingQuestionCreator : Parcelable.Creator<GreetingQuestion> {
        override fun createFromParcel(parcel: Parcel): GreetingQuestion {
            val title: String
            val order: Long
            val contentType: Long
            val greetContent: String
            // The non-null assertions throw NullPointerException if a null string comes back.
            title = parcel.readString()!!
            order = parcel.readLong()
            contentType = parcel.readLong()
            greetContent = parcel.readString()!!
            return GreetingQuestion(title, order, contentType, greetContent)
        }

        override fun newArray(size: Int): Array<GreetingQuestion?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Exposes CREATOR as a static field for Parcelable lookup.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GreetingQuestion> = GreetingQuestionCreator()
    }
}
