/*
 * Carries a strategy source, an optional confidence and optional ext text, mapped from JSON keys
 * by Gson and passed between Android components through a Parcel, where the write order and the
 * read order must match exactly.
 */
package brireza

import android.os.Parcel
import android.os.Parcelable
import app.chat.model.StrategySource
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Strategy(
    @field:SerializedName("source")
    val source: StrategySource = StrategySource.STRATEGY_SOURCE_COMMON,
    @field:SerializedName("confidence")
    val confidence: Double? = null,
    @field:SerializedName("ext")
    val ext: String? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Strategy> {
            override fun createFromParcel(parcel: Parcel): Strategy = Strategy(
                StrategySource.valueOf(parcel.readString()!!),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Strategy?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(source.name)
        // A presence flag of 1 tells CREATOR to read the following double; 0 means confidence was
        // null and nothing follows.
        out.writeInt(if (confidence == null) 0 else 1)
        confidence?.let { out.writeDouble(it) }
        out.writeString(ext)
    }
}
