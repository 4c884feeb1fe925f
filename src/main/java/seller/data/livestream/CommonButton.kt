/*
 * Describes a button with a label, a link and an optional module type, read from JSON by Gson and
 * sent between components as a Parcel. Strings are written directly because Parcel strings may be
 * null, while the enum gets a presence flag followed by its constant name.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.ModuleType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommonButton(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("jump_module_type")
    val jumpModuleType: ModuleType? = null,
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else ModuleType.valueOf(parcel.readString()!!) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
        if (jumpModuleType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(jumpModuleType.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommonButton> {
        override fun createFromParcel(parcel: Parcel): CommonButton {
            return CommonButton(parcel)
        }

        override fun newArray(size: Int): Array<CommonButton?> {
            return arrayOfNulls(size)
        }
    }
}
