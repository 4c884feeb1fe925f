/*
 * Pairs an optional trend type with an optional value string, read from JSON by Gson. Both go
 * through an Android Parcel in a fixed order: a presence flag, the enum name if present, then the
 * value.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MetricsTrend(@SerializedName("trend_type") private val trendType: enums.MetricsTrend? = null,
                        @SerializedName("trend_value") private val trendValue: String? = null) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (trendType == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(trendType.name)
        }
        dest.writeString(this.trendValue)
    }

    class MetricsTrendCreator : android.os.Parcelable.Creator<MetricsTrend> {
        override fun createFromParcel(source: android.os.Parcel): MetricsTrend {
            // A flag of 0 means no type was written, so no name is read and the next string is the
            // value. Any other flag reads the enum name first.
            val srcTrendType = if (source.readInt() == 0) null else enums.MetricsTrend.valueOf(source.readString()!!)
            return MetricsTrend(srcTrendType, source.readString())
        }

        override fun newArray(size: Int): Array<MetricsTrend?> = arrayOfNulls(size)
    }

    companion object {
        @kotlin.jvm.JvmField
        val CREATOR: Parcelable.Creator<MetricsTrend> = MetricsTrendCreator()
    }
}
