/*
 * Describes a default filter choice, with a FilterType kind, a name, its atoms and a ChoiceType
 * style, and copies it through a Parcel in a fixed order: choiceType, choiceName, atom count plus
 * atoms, choiceStyle. Reading mirrors that order exactly, so any field change must touch both
 * writeToParcel and createFromParcel.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.codes.ChoiceType
import app.codes.FilterType

data class DefaultFilterChoice(
    @SerializedName("choice_type") val choiceType: FilterType? = null,
    @SerializedName("choice_name") val choiceName: String? = null,
    @SerializedName("atoms") val atoms: List<EnumAtom> = emptyList(),
    @SerializedName("choice_style") val choiceStyle: ChoiceType? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (choiceType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Both enums are stored by constant name behind a 0 or 1 flag; valueOf on the reading
            // side throws if the name no longer matches a constant.
            out.writeString(choiceType.name)
        }
        out.writeString(choiceName)
        // Atoms are length-prefixed: for two atoms the parcel holds 2 followed by both EnumAtom
        // records, and reading loops twice over EnumAtom.CREATOR.
        out.writeInt(atoms.size)
        for (atom in atoms) {
            atom.writeToParcel(out, flags)
        }
        if (choiceStyle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(choiceStyle.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultFilterChoice> =
            object : Parcelable.Creator<DefaultFilterChoice> {
                override fun createFromParcel(parcel: Parcel): DefaultFilterChoice =
                    DefaultFilterChoice(
                        choiceType = when (parcel.readInt()) {
                            // A zero flag yields null without reading a string.
                            0 -> null
                            else -> FilterType.valueOf(parcel.readString()!!)
                        },
                        choiceName = parcel.readString(),
                        atoms = parcel.readInt().let { size ->
                            ArrayList<EnumAtom>(size).apply {
                                for (i in 0 until size) {
                                    add(EnumAtom.CREATOR.createFromParcel(parcel))
                                }
                            }
                        },
                        choiceStyle = when (parcel.readInt()) {
                            0 -> null
                            else -> ChoiceType.valueOf(parcel.readString()!!)
                        }
                    )

                override fun newArray(size: Int) = arrayOfNulls<DefaultFilterChoice>(size)
            }
    }
}
