/*
 * Describes a brand with an optional channel, status and creation time, and moves it through a
 * Parcel. Each nullable non-string field is written as a presence int, 0 for null or 1 followed by
 * the value. createFromParcel reads that int first to decide whether a value follows, so the
 * writer and reader must stay in step.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import model.enums.BrandType
import model.enums.ChannelType
import com.google.gson.annotations.SerializedName

data class Brand(
    @SerializedName("id") var id: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("brand_benchmark_name") var brandBenchmarkName: String? = null,
    @SerializedName("channel") var channel: ChannelType? = null,
    @SerializedName("brand_status") var brandStatus: BrandType? = null,
    @SerializedName("create_time") var createTime: Long? = null
) : Parcelable, Serializable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(brandBenchmarkName)
        val channel = channel
        if (channel == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // Enums are stored by constant name and restored with valueOf, so a name that no
            // longer matches a constant makes valueOf throw IllegalArgumentException.
            out.writeString(channel.name)
        }
        val brandStatus = brandStatus
        if (brandStatus == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeString(brandStatus.name)
        }
        val createTime = createTime
        // For example, a createTime of 5 writes 1 and then 5, while null writes only 0 and no long
        // follows.
        if (createTime == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(createTime)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Brand> {
        override fun createFromParcel(parcel: Parcel): Brand {
            return Brand(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else ChannelType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else BrandType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Brand?> {
            return arrayOfNulls(size)
        }
    }
}
