/*
 * Holds an export fetch status and a download URL. Gson reads them from JSON by their serialized
 * names, and Android passes them between components as a Parcelable. The private constructor reads
 * the fields in exactly the order writeToParcel writes them, and CREATOR hands that constructor to
 * the platform.
 */
package tokopedia.data

import android.os.Parcel
import android.os.Parcelable
import im.enums.ExportStatus
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ExportMergingProductResponseData(
        @SerializedName("fetch_status")
        private val fetchStatus: ExportStatus? = null,

        @SerializedName("download_url")
        private val downloadUrl: String? = null
): Parcelable, Serializable {
        /**
         * A leading int of 0 means the status was null. Otherwise the enum name follows and
         * valueOf rebuilds it, and valueOf throws IllegalArgumentException if no ExportStatus
         * constant has that name.
         */
        private constructor(parcel: Parcel): this(
                if (parcel.readInt() == 0) null else ExportStatus.valueOf(parcel.readString()!!),
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                // The presence flag must come before the name, because the reader checks that int
                // first to decide whether to read a string at all.
                if (fetchStatus == null) writeInt(0) else {
                        writeInt(1)
                        writeString(fetchStatus.name)
                }

                // The URL needs no flag, since writeString and readString carry null on their own.
                writeString(downloadUrl)
                Unit
        }

        override fun describeContents(): Int {
                return 0
        }

        class ExportMergingProductResponseDataCreator: Parcelable.Creator<ExportMergingProductResponseData> {
                override fun createFromParcel(parcel: Parcel): ExportMergingProductResponseData {
                        return ExportMergingProductResponseData(parcel)
                }

                override fun newArray(size: Int): Array<ExportMergingProductResponseData?> {
                        return arrayOfNulls(size)
                }
        }
        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ExportMergingProductResponseData> =
                        ExportMergingProductResponseDataCreator()
        }
}
