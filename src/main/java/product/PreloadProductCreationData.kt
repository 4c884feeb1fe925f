/*
 * Carries the setup data for creating a product, with Gson mapping snake_case JSON keys onto the
 * properties, and flattens it into an Android Parcel. writeToParcel emits the fields in a fixed
 * order, and the nested creator's createFromParcel reads them back in that same order, so the two
 * methods must change together. Lists go out as a count followed by each element, booleans as 1 or
 * 0, and nullable objects as a 0/1 presence flag before the value.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import common.File
import common.Warehouse
import java.io.Serializable
import product.data.Category
import product.data.LatestDraft
import product.data.Region
import product.data.WeightRange
import com.google.gson.annotations.SerializedName

data class PreloadProductCreationData(
    @SerializedName("has_draft")
    val hasDraft: Boolean,
    @SerializedName("available_categories")
    val availableCategories: List<Category>,
    @SerializedName("region")
    val region: Region,
    @SerializedName("latest_draft")
    val latestDraft: LatestDraft,
    @SerializedName("warehouses")
    val warehouses: List<Warehouse>,
    @SerializedName("weight_range")
    val weightRange: WeightRange,
    @SerializedName("need_shipping_template")
    val needShippingTemplate: Boolean,
    @SerializedName("default_description")
    val defaultDescription: String?,
    @SerializedName("is_iron_force")
    val isIronForce: Boolean?,
    @SerializedName("price_cal_formula")
    val priceCalFormula: File?,
    @SerializedName("weight_options")
    val weightOptions: List<String>
) : Parcelable, Serializable {

    /**
     * Returns 0, reporting no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Booleans go out as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (hasDraft) 1 else 0)
        // The count comes first because the elements are written back to back with no separators,
        // and the reader loops exactly this many times.
        out.writeInt(availableCategories.size)
        availableCategories.forEach {
            it.writeToParcel(out, flags)
        }
        region.writeToParcel(out, flags)
        latestDraft.writeToParcel(out, flags)
        out.writeInt(warehouses.size)
        warehouses.forEach {
            it.writeToParcel(out, flags)
        }
        weightRange.writeToParcel(out, flags)
        out.writeInt(if (needShippingTemplate) 1 else 0)
        // writeString accepts null and readString returns it, so this field needs no presence
        // flag.
        out.writeString(defaultDescription)
        // Two ints encode the three states: null writes 0, false writes 1 then 0, and true writes
        // 1 then 1.
        if (isIronForce == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isIronForce == true) 1 else 0)
        }
        // The presence flag of 1 comes before the nested object so the reader knows whether to
        // call File.CREATOR at all.
        if (priceCalFormula == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            priceCalFormula.writeToParcel(out, flags)
        }
        out.writeStringList(weightOptions)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreloadProductCreationData> =
            PreloadProductCreationCreator()
    }

    class PreloadProductCreationCreator: Parcelable.Creator<PreloadProductCreationData> {
        override fun createFromParcel(parcel: Parcel): PreloadProductCreationData {
            // The reads must mirror the order in writeToParcel exactly, because one skipped or
            // extra read shifts every later field.
            val hasDraft = parcel.readInt() != 0
            val categoriesSize = parcel.readInt()
            val categories = mutableListOf<Category>()
            repeat(categoriesSize) {
                categories.add(Category.CREATOR.createFromParcel(parcel))
            }
            val region = Region.CREATOR.createFromParcel(parcel)
            val latestDraft = LatestDraft.CREATOR.createFromParcel(parcel)
            val warehousesSize = parcel.readInt()
            val warehouses = mutableListOf<Warehouse>()
            repeat(warehousesSize) {
                warehouses.add(Warehouse.CREATOR.createFromParcel(parcel))
            }
            val weightRange = WeightRange.CREATOR.createFromParcel(parcel)
            val needShippingTemplate = parcel.readInt() != 0
            val defaultDescription = parcel.readString()
            val isIronForce = if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else {
                null
            }
            val formula = if (parcel.readInt() != 0) {
                File.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val weightOptions = parcel.createStringArrayList()!!
            return PreloadProductCreationData(
                hasDraft,
                categories,
                region,
                latestDraft,
                warehouses,
                weightRange,
                needShippingTemplate,
                defaultDescription,
                isIronForce,
                formula,
                weightOptions
            )
        }

        override fun newArray(size: Int): Array<PreloadProductCreationData?> {
            return arrayOfNulls(size)
        }
    }
}
