/*
 * Describes one parameter error as a message, the parameter it concerns, an error category and an
 * optional nested tip. It is parceled field by field in declaration order, and each nullable
 * non-string field is preceded by a presence int of 1 or 0. Tips are written through
 * WarehouseTips.writeToParcel and read back through WarehouseTips.CREATOR, so the layouts of both
 * classes must stay in step.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.seller.enums.ParamsErrorType
import app.seller.enums.ErrorType

 data class WarehouseParamsError(

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("key")
    val key: ParamsErrorType? = null,

    @SerializedName("error_type")
    val errorType: ErrorType? = null,

    @SerializedName("tips")
    val tips: WarehouseTips? = null,

) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(message)
        key?.let {
            writeInt(1)
            writeString(it.name)
        } ?: writeInt(0)
        errorType?.let {
            writeInt(1)
            writeString(it.name)
        } ?: writeInt(0)
        // The tip's fields are written inline right after its flag, with no length prefix, so any
        // change to the tip's field order shifts every read that follows.
        tips?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
    }

     companion object {
         @JvmField
         val CREATOR = object : Parcelable.Creator<WarehouseParamsError> {
             // Each takeIf yields null for a 0 flag, which skips the read after it. For example,
             // the flags 1, 0, 1 produce a key, a null errorType and a tips object.
             override fun createFromParcel(parcel: Parcel) = WarehouseParamsError(
                     parcel.readString(),
                     parcel.readInt().takeIf { it != 0 }?.let { ParamsErrorType.valueOf(parcel.readString()!!) },
                     parcel.readInt().takeIf { it != 0 }?.let { ErrorType.valueOf(parcel.readString()!!) },
                     parcel.readInt().takeIf { it != 0 }?.let { WarehouseTips.CREATOR.createFromParcel(parcel) },
                 )

             override fun newArray(size: Int) = arrayOfNulls<WarehouseParamsError?>(size)
         }
     }
}
