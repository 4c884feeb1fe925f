/*
 * Holds one seller diagnosis tab (type, name, tips title and tips text), parsed by Gson from the
 * tab_* keys and passed as a Parcel. The nullable Clock value goes first as a 0/1 flag plus its
 * enum name, followed by the three strings. createFromParcel must read them in exactly this
 * sequence.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import enums.Clock
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SellerDiagnosisTab(
    @SerializedName("tab_type")
    val tabType: Clock? = null,
    @SerializedName("tab_name")
    val tabName: String? = null,
    @SerializedName("tab_tips_title")
    val tabTipsTitle: String? = null,
    @SerializedName("tab_tips_text")
    val tabTipsText: String? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerDiagnosisTab> =
            object : Parcelable.Creator<SellerDiagnosisTab> {
                override fun createFromParcel(parcel: Parcel): SellerDiagnosisTab {
                    // A nonzero flag reads the enum name and restores it with Clock.valueOf. A 0
                    // flag leaves tabType null and goes straight to tabName.
                    return SellerDiagnosisTab(
                        tabType = parcel.readInt().takeIf { it != 0 }?.let { Clock.valueOf(parcel.readString()!!) },
                        tabName = parcel.readString(),
                        tabTipsTitle = parcel.readString(),
                        tabTipsText = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<SellerDiagnosisTab?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (tabType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(tabType.name)
        }
        // The three strings follow the flag block in declaration order. They need no flag because
        // readString returns null for a written null.
        parcel.writeString(tabName)
        parcel.writeString(tabTipsTitle)
        parcel.writeString(tabTipsText)
    }
}
