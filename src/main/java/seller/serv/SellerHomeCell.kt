/*
 * Holds one seller home cell, read from JSON through its SerializedName keys and passed between
 * Android components as a Parcelable or Serializable. writeToParcel writes the fields in a fixed
 * order, and CellCreator reads them back in that same order. The nullable enum and the nullable
 * icon are each preceded by a 0/1 presence flag. The nested items are written as a count followed
 * by each item's own parcel form, which is delegated to SellerHomeCellItem and to Image.
 */
package seller.serv

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import x42.CellType

data class SellerHomeCell(
    @SerializedName("cell_type")
    private val cellType: CellType? = null,
    @SerializedName("module_name")
    private val moduleName: String? = null,
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("icon")
    private val icon: Image? = null,
    @SerializedName("action")
    private val action: String? = null,
    @SerializedName("action_key")
    private val actionKey: String? = null,
    @SerializedName("url")
    private val url: String? = null,
    @SerializedName("items")
    private val items: List<SellerHomeCellItem> = emptyList()
) : Parcelable, Serializable {

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0/1 int records whether cellType is null, and the enum is stored by name; for a
        // non-null type, 1 is written and then the name string.
        if (cellType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(cellType.name)
        }
        // Plain strings need no flag because Parcel.writeString accepts null and readString
        // returns it.
        dest.writeString(moduleName)
        dest.writeString(title)
        if (icon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            icon.writeToParcel(dest, flags)
        }
        dest.writeString(action)
        dest.writeString(actionKey)
        dest.writeString(url)
        // The count comes first so the reader knows how many items follow; for two items, 2 is
        // written, then each item's fields in list order.
        dest.writeInt(items.size)
        items.forEach { item ->
            item.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerHomeCell> = CellCreator()
    }

    class CellCreator : Parcelable.Creator<SellerHomeCell> {
        /**
         * Each read must mirror writeToParcel step for step; a missing or reordered read shifts
         * every later field.
         */
        override fun createFromParcel(source: Parcel): SellerHomeCell {
            return SellerHomeCell(
                cellType = (if (source.readInt() == 0) null else CellType.valueOf(source.readString()!!)),
                moduleName = (source.readString()),
                title = (source.readString()),
                icon = (if (source.readInt() == 0) null else Image.CREATOR.createFromParcel(source)),
                action = (source.readString()),
                actionKey = (source.readString()),
                url = (source.readString()),
                items = (source.readInt().let { count ->
                    ArrayList<SellerHomeCellItem>(count).apply {
                        // Each SellerHomeCellItem is read in list order, and a count of 0 gives an
                        // empty list.
                        repeat(count) {
                            add(SellerHomeCellItem.CREATOR.createFromParcel(source))
                        }
                    }
                })
            )
        }

        override fun newArray(size: Int): Array<SellerHomeCell?> {
            return arrayOfNulls(size)
        }
    }
}
