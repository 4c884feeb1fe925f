/*
 * Describes one shop an account can log into, with ids, display fields, a login-block flag with
 * reasons, and string extras, mapped from JSON by Gson names. writeToParcel flattens it to a
 * Parcel and CREATOR rebuilds it by reading every field by position, so both must keep the same
 * field order and types.
 */
package shop

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LoginShop(
    @SerializedName("shopId")
    val shopId:String = "",
    @SerializedName("shopName")
    val shopName:String = "",
    @SerializedName("oceanId")
    val oceanId:String = "",
    @SerializedName("operatorStatus")
    val operatorStatus:Int = 0,
    @SerializedName("shopLogo")
    val shopLogo:String = "",
    @SerializedName("companyName")
    val companyName:String = "",
    @SerializedName("shopType")
    val shopType:String = "",
    @SerializedName("busMemberId")
    val busMemberId:String = "",
    @SerializedName("canNotLogin")
    val canNotLogin:Boolean = false,
    @SerializedName("canNotLoginReason")
    val canNotLoginReason:List<Reason> = emptyList(),
    @SerializedName("subjectId")
    val subjectId:String = "",
    @SerializedName("memberId")
    val memberId:String = "",
    @SerializedName("identity")
    val identity:Int = 0,
    @SerializedName("busExtId")
    val busExtId:String = "",
    @SerializedName("extra")
    val extra:Map<String,String> = emptyMap(),
    @SerializedName("pigeonCid")
    val pigeonCid:String = ""
):Parcelable,Serializable{
    /**
     * Fields go out in constructor order and createFromParcel passes them back to the constructor
     * by position, so a new field must be inserted at the same spot in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shopId)
        parcel.writeString(shopName)
        parcel.writeString(oceanId)
        parcel.writeInt(operatorStatus)
        parcel.writeString(shopLogo)
        parcel.writeString(companyName)
        parcel.writeString(shopType)
        parcel.writeString(busMemberId)
        // The boolean is stored as an int: true writes 1, false writes 0, and the reader maps any
        // nonzero value to true.
        parcel.writeInt(if(canNotLogin)1 else 0)
        // Reasons are length-prefixed: with two reasons the parcel holds 2 followed by each
        // Reason's own fields, which the reader consumes by calling Reason.createFromParcel twice.
        parcel.writeInt(canNotLoginReason.size)
        canNotLoginReason.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(subjectId)
        parcel.writeString(memberId)
        parcel.writeInt(identity)
        parcel.writeString(busExtId)
        // The map is written as its size then alternating key and value strings, e.g. {a=1}
        // becomes 1, "a", "1".
        parcel.writeInt(extra.size)
        extra.entries.forEach {
            parcel.writeString(it.key)
            parcel.writeString(it.value)
        }
        // pigeonCid comes last, so it is read only after all map pairs are consumed.
        parcel.writeString(pigeonCid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginShop> {
        /**
         * The suppression covers casting the map built from nullable readString results to
         * Map<String,String>.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) =
            LoginShop(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()!=0,
                mutableListOf<Reason>().apply {
                    val size = parcel.readInt()
                    (0 until size).forEach { _ ->
                        add(Reason.createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
               // entries are stored exactly as read, null keys or values included
               mutableMapOf<String?,String?>().apply {
                   val size = parcel.readInt()
                   (0 until size).forEach { _ ->
                       put(parcel.readString(),parcel.readString())
                   }
               } as Map<String,String>,
                parcel.readString()!!

            )

        override fun newArray(size: Int): Array<LoginShop?> {
            return arrayOfNulls(size)
        }
    }
}
