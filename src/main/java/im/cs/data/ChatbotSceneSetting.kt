/*
 * Holds three on/off switches that Gson fills from JSON by their serialized names, and that can be
 * passed between Android components as a Parcelable or a Java Serializable. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order: pre-sales, then
 * after-sales, then logistics.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ChatbotSceneSetting(
    @SerializedName("enable_pre_sales")
    val enablePreSales: Boolean = false,
    @SerializedName("enable_after_sales")
    val enableAfterSales: Boolean = false,
    @SerializedName("enable_logistics")
    val enableLogistics: Boolean = false
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Each Boolean is written as the int 1 or 0, and the reader treats any nonzero int as
        // true, so these three writes must stay in the order createFromParcel reads them.
        writeInt(if (this@ChatbotSceneSetting.enablePreSales) 1 else 0)
        writeInt(if (this@ChatbotSceneSetting.enableAfterSales) 1 else 0)
        writeInt(if (this@ChatbotSceneSetting.enableLogistics) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ChatbotSceneSetting> {
        override fun createFromParcel(parcel: Parcel): ChatbotSceneSetting = ChatbotSceneSetting(
            enablePreSales = parcel.readInt() != 0,
            enableAfterSales = parcel.readInt() != 0,
            enableLogistics = parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<ChatbotSceneSetting?> = arrayOfNulls(size)
    }
}
