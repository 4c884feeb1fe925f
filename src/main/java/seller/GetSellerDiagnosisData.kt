/*
 * Holds a seller's diagnosis details as a Gson-mapped list and parcels it as a size int followed
 * by each element's own encoding.
 */
package seller

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * 卖家诊断数据
 */
data class GetSellerDiagnosisData(
    @SerializedName("diagnosis_detail")
    val diagnosisDetail: List<SellerDiagnosisDetail> = emptyList()
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetSellerDiagnosisData> {
            override fun newArray(size: Int): Array<GetSellerDiagnosisData?> = arrayOfNulls(size)
            override fun createFromParcel(source: Parcel): GetSellerDiagnosisData {
                // Reads exactly as many entries as the size int says. A list written empty yields
                // 0 here and comes back as an empty list, while a list of 3 consumes three
                // consecutive element payloads.
                val diagnosisDetail = MutableList(source.readInt()) {
                    SellerDiagnosisDetail.CREATOR.createFromParcel(source)
                }
                return GetSellerDiagnosisData(
                    diagnosisDetail
                )
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(diagnosisDetail.size)
        diagnosisDetail.forEach {
            it.writeToParcel(this, flags)
        }
    }
}
