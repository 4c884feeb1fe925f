/*
 * Pairs an OCR result key with its recognized text, defaulting to COMPANY_NAME and an empty
 * string. In a parcel, the key is written as its enum constant name, followed by the value.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.OcrResultKey

data class OcrResult(
    @SerializedName("ocr_res_key") val ocrResKey: OcrResultKey = OcrResultKey.COMPANY_NAME,
    @SerializedName("value") val value: String = ""
) : Parcelable, Serializable {
    companion object { @JvmField val CREATOR: Parcelable.Creator<OcrResult> = OcrResultCreator() }
    class OcrResultCreator : Parcelable.Creator<OcrResult> {
        override fun createFromParcel(parcel: Parcel): OcrResult {
            return OcrResult(
                OcrResultKey.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )
        }
        override fun newArray(size: Int): Array<OcrResult?> = arrayOfNulls(size)
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ocrResKey.name)
        parcel.writeString(value)
    }
}
