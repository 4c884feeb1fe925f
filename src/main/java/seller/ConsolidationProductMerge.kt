/*
 * Groups a ConsolidationStatus, a merge-status object and a summary enum, parsed by Gson and
 * carried in a Parcel. Each property is written as a presence int followed by its content. The two
 * nested objects write themselves inline through their own writeToParcel and are rebuilt through
 * their own CREATOR, so their layouts must also match within this parcel.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.IntegrationStatus
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import tokopedia.data.ShopMergeInfoResponseData

data class ConsolidationProductMerge(
    @SerializedName("consolidation_status")
    val consolidationStatus: ConsolidationStatus? = null,
    @SerializedName("product_merge_status")
    val productMergeStatus: ShopMergeInfoResponseData? = null,
    @SerializedName("status_summary")
    val statusSummary: IntegrationStatus? = null,
): Parcelable, Serializable {

    /**
     * Returns 0 since no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is consolidationStatus, productMergeStatus, then statusSummary, and
     * createFromParcel reads in that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (consolidationStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested status writes all of its fields here, including its own payload, before
            // the next marker.
            consolidationStatus.writeToParcel(parcel, flags)
        }
        if (productMergeStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            productMergeStatus.writeToParcel(parcel, flags)
        }
        if (statusSummary == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stored by enum name and restored with IntegrationStatus.valueOf.
            parcel.writeString(statusSummary.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<ConsolidationProductMerge> {
        override fun createFromParcel(parcel: Parcel): ConsolidationProductMerge {
            // A marker of 0 means the nested CREATOR is not called and no bytes are consumed for
            // that field, so the next readInt is the following field's marker.
            return ConsolidationProductMerge(
                if (parcel.readInt() == 0) null else ConsolidationStatus.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ShopMergeInfoResponseData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else IntegrationStatus.valueOf(parcel.readString()!!)
            )
        }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<ConsolidationProductMerge?> {
            return arrayOfNulls(size)
        }
    }
}
