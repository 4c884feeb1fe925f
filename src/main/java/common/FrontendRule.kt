/*
 * Holds a rule's type and value together with an error key, an error message and string parameters
 * for that key, Gson-mapped from snake_case keys and transferable as a Parcelable or Serializable.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.LinkedHashMap
import com.google.gson.annotations.SerializedName

data class FrontendRule(
    @SerializedName("type")
    private val type: String? = null,
    @SerializedName("value")
    private val value: String? = null,
    @SerializedName("error_key")
    private val errorKey: String? = null,
    @SerializedName("error_msg")
    private val errorMsg: String? = null,
    @SerializedName("error_key_params")
    private val errorKeyParams: Map<String, String> = mapOf()
) : Parcelable, Serializable {
    /**
     * The map is read as a count followed by that many key-value string pairs, into a
     * LinkedHashMap sized to the count, keeping the order in which writeToParcel iterated; for
     * example, a size of 2 consumes four strings.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { size ->
            LinkedHashMap<String?, String?>(size).apply { repeat(size) { put(parcel.readString(), parcel.readString()) } }
        } as Map<String, String>
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(value)
        parcel.writeString(errorKey)
        parcel.writeString(errorMsg)
        parcel.writeInt(errorKeyParams.size)
        errorKeyParams.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FrontendRule> {
        override fun createFromParcel(parcel: Parcel) = FrontendRule(parcel)
        override fun newArray(size: Int) = arrayOfNulls<FrontendRule?>(size)
    }
}
