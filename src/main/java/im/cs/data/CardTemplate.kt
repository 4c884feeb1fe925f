/*
 * Carries a card template's meta, schema and fill data as three strings from JSON. They are
 * written to a parcel in that order and read back in the same order by the secondary constructor.
 */
package im.cs.data

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class CardTemplate constructor(
    @SerializedName("template_meta")
    val templateMeta: String = "", //模板blob（编码后一般为json格式）
    @SerializedName("template_schema")
    val templateSchema: String = "",   //模板配置
    @SerializedName("template_data")
    val templateData: String = ""  //模板填充数据
) : Parcelable, Serializable {

    /**
     * The fields default to empty strings and writeToParcel never writes null for them. The !!
     * therefore only throws if the parcel holds a null at one of these three positions.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    )

    companion object CREATOR : Parcelable.Creator<CardTemplate> {
        override fun createFromParcel(parcel: Parcel): CardTemplate {
            return CardTemplate(parcel)
        }

        override fun newArray(size: Int): Array<CardTemplate?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(templateMeta)
        parcel.writeString(templateSchema)
        parcel.writeString(templateData)
    }


}
