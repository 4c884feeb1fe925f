/*
 * Describes a cell with its type, items, column count, background colours, border colour and key,
 * filled from JSON by Gson and passed between Android components as a Parcelable. writeToParcel
 * and AppCellParcelCreator share one field order: the type name, the item count followed by each
 * item, the column, the colour list, the border colour and the key.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.CellType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppCell(
    @SerializedName("cell_type")
    val cellType: CellType = CellType.CELL_TYPE_TASK,
    @SerializedName("cell_items")
    val cellItems: List<AppCellItem> = emptyList(),
    @SerializedName("column")
    val column: Int = 0,
    @SerializedName("background_colors")
    val backgroundColors: List<String> = emptyList(),
    @SerializedName("border_color")
    val borderColor: String? = null,
    @SerializedName("key")
    val key: String? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AppCell> = AppCellParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cellType.name)
        val list: List<AppCellItem> = cellItems
        parcel.writeInt(list.size)
        for (appCellItem in list) {
            appCellItem.writeToParcel(parcel, flags)
        }
        parcel.writeInt(column)
        // This pairs with createStringArrayList in the creator, whose !! depends on a non-null
        // list having been written here.
        parcel.writeStringList(backgroundColors)
        parcel.writeString(borderColor)
        parcel.writeString(key)
    }

    class AppCellParcelCreator : Parcelable.Creator<AppCell>{
        override fun createFromParcel(parcel: Parcel): AppCell {
            // valueOf throws if the stored name is not a CellType constant.
            val enumValueOf: CellType = CellType.valueOf(parcel.readString()!!)
            val readInt: Int = parcel.readInt()
            val arrayList: ArrayList<AppCellItem> = ArrayList(readInt)
            var i: Int = 0
            while (i != readInt) {
                arrayList.add(AppCellItem.CREATOR.createFromParcel(parcel))
                i++
            }
            return AppCell(enumValueOf,
                arrayList,
                parcel.readInt(),
                parcel.createStringArrayList()!!, parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<AppCell?> {
            return arrayOfNulls(size)
        }
    }
}
