/*
 * Carries one nullable card template string, read from the JSON key card_template_data by Gson and
 * passed between Android components as a Parcel. writeToParcel stores that single string and the
 * creator reads it back from the same position, so a null value comes back as null.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetCardTemplateDataRespData(@SerializedName(value="card_template_data") val cardTemplateData: String? = null) : Parcelable,
    Serializable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cardTemplateData)
    }
    override fun describeContents():
            Int {
        return 0
    }
    class ParcelCreator : Parcelable.Creator<GetCardTemplateDataRespData> {
        override fun createFromParcel(parcel: Parcel): GetCardTemplateDataRespData {
            return GetCardTemplateDataRespData(
                parcel.readString()
            )
        }
        override fun newArray(size: Int): Array<GetCardTemplateDataRespData?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GetCardTemplateDataRespData> = ParcelCreator()
    }
}
