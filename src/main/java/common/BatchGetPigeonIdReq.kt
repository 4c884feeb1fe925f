/*
 * Request holding a list of outer ids and the identifier type they belong to, parcelled as a
 * string list followed by the enum's name.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.IdentifierType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BatchGetPigeonIdReq(
    @SerializedName("outerIdList")
    val outerIdList: List<String> = listOf(),
    @SerializedName(value = "outIdType")
    val outIdType: IdentifierType = IdentifierType.USER_ID
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeStringList(outerIdList)
            writeString(outIdType.name)
        }
    }

    class BatchGetPigeonIdReqCreator : Parcelable.Creator<BatchGetPigeonIdReq> {
        override fun createFromParcel(parcel: Parcel): BatchGetPigeonIdReq = BatchGetPigeonIdReq(
            outerIdList = parcel.createStringArrayList()!!,
            outIdType = IdentifierType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<BatchGetPigeonIdReq?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BatchGetPigeonIdReq> = BatchGetPigeonIdReqCreator()
    }
}
