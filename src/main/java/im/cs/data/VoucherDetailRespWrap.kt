/*
 * Wraps an optional VoucherDetail under the JSON key "data" and makes the wrapper Parcelable and
 * Serializable. writeToParcel puts an int presence flag before the nested object's own parcel
 * data. VoucherDetailRespWrapCreator reads that flag to decide whether to rebuild the
 * VoucherDetail through its creator.
 */
package im.cs.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class VoucherDetailRespWrap @JvmOverloads constructor(
    @SerializedName("data")
    private val data: VoucherDetail? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoucherDetailRespWrap> = VoucherDetailRespWrapCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VoucherDetailRespWrap) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "VoucherDetailRespWrap(" +
                "data=$data)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val data = this.data
        // Flag 0 means no payload follows. Flag 1 means the nested object's fields follow directly
        // with no length prefix, so the reader must consume exactly what VoucherDetail wrote.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    class VoucherDetailRespWrapCreator : Parcelable.Creator<VoucherDetailRespWrap> {
        override fun createFromParcel(parcel: Parcel): VoucherDetailRespWrap {
            return VoucherDetailRespWrap(
                data = if (parcel.readInt() == 0) null else
                    parcelableCreator<VoucherDetail>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<VoucherDetailRespWrap?> {
            return arrayOfNulls(size)
        }
    }
}
