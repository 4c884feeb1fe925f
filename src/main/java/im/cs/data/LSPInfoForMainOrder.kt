/*
 * Wraps two optional Boolean fields as a Parcelable, using up to two ints per field: one for
 * presence and one for the value.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LSPInfoForMainOrder(
        @SerializedName("support_direct_lsp") val supportDirectLsp: Boolean? = null,
        @SerializedName("support_check_lsp_history") val supportCheckLspHistory: Boolean? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This encoding gives three states. Null writes 0, true writes 1 then 1, and false writes
        // 1 then 0. The reader checks the first int before reading a second, so a null never takes
        // up a value slot.
        if (supportDirectLsp == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(if (supportDirectLsp) 1 else 0);
        }
        if (supportCheckLspHistory == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(if (supportCheckLspHistory) 1 else 0);
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LSPInfoForMainOrder> {
        override fun createFromParcel(parcel: Parcel): LSPInfoForMainOrder {
            return LSPInfoForMainOrder(
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<LSPInfoForMainOrder?> {
            return arrayOfNulls(size)
        }
    }

}
