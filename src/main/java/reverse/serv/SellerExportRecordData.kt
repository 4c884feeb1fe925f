/*
 * Describes one export record: a file name, an integer download value, an optional file key and an
 * optional export time. It is mapped from JSON by Gson and parcelable between components.
 * exportTime, a nullable Long, is written behind a 0/1 flag that the Parcel constructor reads
 * first to decide whether a long follows.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerExportRecordData(
    @SerializedName("file_name")
    var fileName: String = "",  //文件名称
    @SerializedName("download")
    var download: Int = 0,  //下载状态
    @SerializedName("file_key")
    var fileKey: String? = null,
    @SerializedName("export_time")
    var exportTime: Long? = null,   // 导出时间
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeInt(download)
        parcel.writeString(fileKey)
        // When exportTime is set, the let branch writes 1 and then the long. When it is null, the
        // elvis falls through to run and writes only 0, matching the constructor's check.
        exportTime?.let {
            parcel.writeInt(1)
            parcel.writeLong(exportTime!!)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SellerExportRecordData> {
            override fun createFromParcel(parcel: Parcel): SellerExportRecordData {
                return SellerExportRecordData(parcel)
            }

            override fun newArray(size: Int): Array<SellerExportRecordData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
