/*
 * Holds one greeting question, which Gson maps from JSON by the serialized names, and carries it
 * between components as a Parcel. writeToParcel and the Parcel constructor must keep one field
 * order: title, order, contentType, greetContent.
 */
package knowledge_base

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GreetingQuestion(
    @SerializedName("title") private val title: String = "",
    @SerializedName("order") private val order: Long = 0L,
    @SerializedName("contentType") private val contentType: Long = 0L,
    @SerializedName("greetContent") private val greetContent: String = ""
) : Parcelable, Serializable {
    /**
     * Reads the fields in the order writeToParcel wrote them. The !! holds because title and
     * greetContent are non-null and are never written as null.
     */
    private constructor(source: Parcel) : this(
        source.readString()!!,
        source.readLong(),
        source.readLong(),
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeLong(order)
        writeLong(contentType)
        writeString(greetContent)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GreetingQuestion> = object : Parcelable.Creator<GreetingQuestion> {
            override fun createFromParcel(source: Parcel) = GreetingQuestion(source)
            // Returns an array of nulls of the given size for the platform to fill.
            override fun newArray(size: Int) = arrayOfNulls<GreetingQuestion>(size)
        }
    }
}
