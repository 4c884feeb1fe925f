/*
 * Holds masked payment account details parsed by Gson and moves them through an Android Parcel.
 * writeToParcel writes three strings, then the optional status, and the nested creator reads them
 * in that same order. Adding a field means editing both sides at matching positions.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import orbu.state.AccountStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MercadoPagoData(@SerializedName("payment_method") private val paymentMethod: String = "",
                           @SerializedName("masked_email") private val maskedEmail: String? = null,
                           @SerializedName("masked_holder_name") private val maskedHolderName: String? = null,
                           @SerializedName("status") private val status: AccountStatus? = null) : Parcelable, Serializable {
    override fun describeContents(): Int  = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.paymentMethod)
        dest.writeString(this.maskedEmail)
        dest.writeString(this.maskedHolderName)
        // Status is encoded as a 0/1 presence flag followed by the enum constant name, because a
        // null enum cannot be written by name.
        if (status == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(status.name)
        }
    }

    class MercadoPagoDataCreator : android.os.Parcelable.Creator<MercadoPagoData> {
        override fun createFromParcel(source: android.os.Parcel): MercadoPagoData {
            // The non-null assertion matches the non-nullable field, so writeToParcel wrote a real
            // string at this position.
            val paymentMethod = source.readString()!!
            val maskedEmail = source.readString()
            val maskedHolderName = source.readString()

            var sourceStatus : AccountStatus? = null
            if (source.readInt() != 0){
                // valueOf throws IllegalArgumentException if the parceled name matches no
                // AccountStatus constant.
                sourceStatus = AccountStatus.valueOf(source.readString()!!)
            }

            return MercadoPagoData(paymentMethod, maskedEmail, maskedHolderName, sourceStatus)
        }

        override fun newArray(size: Int): Array<MercadoPagoData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MercadoPagoData> = MercadoPagoDataCreator()
    }
}
