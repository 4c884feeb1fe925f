package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

public data class ExportSellerMainOrdersData(
    @SerializedName("file_export_id")
    private var fileExportId: String? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel.writeString accepts null, so a missing id needs no separate presence flag, unlike
        // the classes that prefix an ActionResult with an int. readString restores the missing id
        // as null.
        parcel.writeString(this.fileExportId)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ExportSellerMainOrdersData> =
            object : Parcelable.Creator<ExportSellerMainOrdersData> {
                override fun createFromParcel(parcel: Parcel): ExportSellerMainOrdersData {
                    return ExportSellerMainOrdersData(parcel.readString())
                }

                override fun newArray(size: Int): Array<ExportSellerMainOrdersData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
