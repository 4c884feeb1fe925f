/*
 * Carries one optional schema string and a list of schema strings, and parcels them as a nullable
 * string followed by a string list, reading them back in that same order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetLiveModalData(
    @field:SerializedName("schema")
    val schema: String? = null,

    @field:SerializedName("schema_list")
    val schemaList: List<String> = emptyList()
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(schema)
        out.writeStringList(schemaList)
    }

    companion object CREATOR : Parcelable.Creator<GetLiveModalData> {
        override fun createFromParcel(parcel: Parcel) = GetLiveModalData(
            schema = parcel.readString(),
            schemaList = parcel.createStringArrayList()!!
        )

        override fun newArray(size: Int): Array<GetLiveModalData?> = arrayOfNulls(size)
    }
}
