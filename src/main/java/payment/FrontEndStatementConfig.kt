/*
 * Carries front-end statement settings: two string-to-string maps and an optional JSON string. The
 * maps are parceled by hand because Parcel has no direct typed map write. Each map is written as a
 * count followed by alternating keys and values, and the string comes last. The private
 * constructor rebuilds the maps in the same order.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.LinkedHashMap
import com.google.gson.annotations.SerializedName

data class FrontEndStatementConfig(

    @SerializedName("target_page_url")
    private val targetPageUrl: Map<String, String> = mapOf(),

    @SerializedName("front_def_url")
    private val frontDefUrl: Map<String, String> = mapOf(),

    @SerializedName("front_def_json")
    private val frontDefJson: String? = null,

) : Parcelable, Serializable {

    /**
     * Each map is read into a LinkedHashMap, which keeps entries in the order they were written.
     * The unchecked cast drops the nullable type that readString returns. For example, the parcel
     * entries 1, "a", "x" rebuild the map {a=x}.
     */
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        // Demarshal targetPageUrl
        LinkedHashMap<String?, String?>().apply {
            // The count read first decides how many key and value pairs to consume. A count of 0
            // yields an empty map and reads nothing more for it.
            repeat(parcel.readInt()) {
                put(parcel.readString(), parcel.readString())
            }
        } as Map<String, String>,
        // Demarshal frontDefUrl
        LinkedHashMap<String?, String?>().apply {
            repeat(parcel.readInt()) {
                put(parcel.readString(), parcel.readString())
            }
        } as Map<String, String>,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Marshal targetPageUrl
        parcel.writeInt(targetPageUrl.size)
        // Keys and values alternate, so the reader's put of two consecutive reads restores each
        // entry.
        targetPageUrl.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }

        // Marshal frontDefUrl
        parcel.writeInt(frontDefUrl.size)
        frontDefUrl.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }

        parcel.writeString(frontDefJson)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FrontEndStatementConfig> {
        override fun createFromParcel(parcel: Parcel): FrontEndStatementConfig {
            return FrontEndStatementConfig(parcel)
        }

        override fun newArray(size: Int): Array<FrontEndStatementConfig?> {
            return arrayOfNulls(size)
        }
    }
}
