/*
 * Holds five optional identifiers that Gson fills from snake_case JSON keys, and lets them travel
 * between Android components as a Parcelable or as a Java Serializable. writeToParcel writes the
 * fields in declaration order, and CREATOR.createFromParcel reads them back in that same order.
 * The two must change together, because one field added to only one side shifts every later read.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CommonProps(
    @field:SerializedName("aid")
    val aid: Int? = null,
    @field:SerializedName("biz_entity_type")
    val bizEntityType: String? = null,
    @field:SerializedName("biz_entity_id")
    val bizEntityId: String? = null,
    @field:SerializedName("biz_subject_type")
    val bizSubjectType: String? = null,
    @field:SerializedName("biz_subject_id")
    val bizSubjectId: String? = null
) : Parcelable, Serializable {

    /**
     * Example: aid = 7 writes the ints 1 then 7, while aid = null writes only 0. The reader must
     * therefore read the second int only when the flag is nonzero.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable value is preceded by a presence flag (0 = null, 1 = present)
        if (aid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(aid)
        }
        parcel.writeString(bizEntityType)
        parcel.writeString(bizEntityId)
        parcel.writeString(bizSubjectType)
        parcel.writeString(bizSubjectId)
    }

    /**
     * Zero declares that the flattened form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommonProps> {
        override fun createFromParcel(parcel: Parcel): CommonProps {
            // Kotlin evaluates constructor arguments left to right, which keeps these reads
            // aligned with the writes. In the first argument the flag is read before the aid
            // value.
            return CommonProps(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CommonProps?> {
            return arrayOfNulls(size)
        }
    }
}
