/*
 * Wraps a list of OcrResult for JSON via Gson and for Parcel transfer, writing the list as a count
 * followed by each element's own parcel form.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

public data class IxrerexOcrData(
    @SerializedName("ocr_results")
    public val ocrResults: List<OcrResult> = emptyList()
) : Parcelable, Serializable {

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.ocrResults.size)
        this.ocrResults.forEach { value_ ->
            value_.writeToParcel(dest, flags)
        }
    }

    public companion object CREATOR : Parcelable.Creator<IxrerexOcrData> {
        public override fun createFromParcel(parcel: Parcel): IxrerexOcrData {
            val size = parcel.readInt()
            // The count read first sizes the list and drives repeat, so each element is read by
            // OcrResult.CREATOR in the order writeToParcel wrote them; an empty list writes and
            // reads just the 0.
            val ocrResults = ArrayList<OcrResult>(size)
            repeat(size) {
                ocrResults.add(OcrResult.CREATOR.createFromParcel(parcel))
            }
            return IxrerexOcrData(ocrResults = ocrResults)
        }

        public override fun newArray(size: Int): Array<IxrerexOcrData?> = arrayOfNulls(size)
    }
}
