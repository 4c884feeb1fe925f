/*
 * Carries an optional id and default flag, mapped to JSON by Gson, and flattens them into a Parcel
 * as int pairs that createFromParcel reads back in the same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

public data class InvoiceGenerationType(
    @SerializedName("id")
    public val id: Int? = null,
    @SerializedName("is_default")
    public val isDefault: Boolean? = null
) : Parcelable, Serializable {

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag: 0 for null, 1 otherwise.
        if (this.id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.id)
        }
        if (this.isDefault == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Parcel has no nullable Boolean, so the value is stored as an int after its flag; id
            // = 7, isDefault = false writes 1, 7, 1, 0, and a null id writes just 0 before the
            // isDefault pair.
            dest.writeInt(if (this.isDefault) 1 else 0)
        }
    }

    public companion object CREATOR : Parcelable.Creator<InvoiceGenerationType> {
        public override fun createFromParcel(parcel: Parcel): InvoiceGenerationType {
            val id = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val isDefault = if (parcel.readInt() == 0) {
                null
            } else {
                // Any nonzero int reads back as true, matching the 1 written for true.
                parcel.readInt() != 0
            }
            return InvoiceGenerationType(
                id = id,
                isDefault = isDefault
            )
        }

        public override fun newArray(size: Int): Array<InvoiceGenerationType?> = arrayOfNulls(size)
    }
}
