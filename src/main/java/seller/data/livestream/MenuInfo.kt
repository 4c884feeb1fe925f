/*
 * Wraps the module that a menu entry belongs to, and parcels it as a single flagged enum name,
 * written and read in the same order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.codes.ModuleType

data class MenuInfo(
    @SerializedName("module")
    val module: ModuleType? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null module writes just 0, so the parcel holds one int; a set module writes 1 and then
        // its constant name.
        if (module == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(module.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuInfo> =
            object : Parcelable.Creator<MenuInfo> {
                override fun createFromParcel(parcel: Parcel): MenuInfo {
                    return MenuInfo(
                        parcel.run {
                            // valueOf throws if the stored name does not match any ModuleType
                            // constant.
                            if (readInt() == 0) null else ModuleType.valueOf(
                                readString()!!
                            )
                        }
                    )
                }

                override fun newArray(size: Int): Array<MenuInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
