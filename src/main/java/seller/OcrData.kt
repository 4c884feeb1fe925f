/*
 * Wraps a list of OCR results for Gson parsing and Parcelable transfer. The list is written as a
 * count followed by each OcrResult, and the creator reads it back in the same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OcrData(
    @SerializedName("ocr_results") val ocrResults: List<OcrResult> = emptyList()
) : Parcelable, Serializable {
    companion object { @JvmField val CREATOR: Parcelable.Creator<OcrData> = OcrDataCreator() }
    class OcrDataCreator : Parcelable.Creator<OcrData> {
        override fun createFromParcel(parcel: Parcel): OcrData {
            return OcrData(
                parcel.readInt().let { size ->
                    MutableList(size) {
                        OcrResult.CREATOR.createFromParcel(parcel)
                    }
                }
            )
        }
        override fun newArray(size: Int): Array<OcrData?> = arrayOfNulls(size)
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ocrResults.size)
        ocrResults.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
    }
}
