/*
 * Holds the bind information for a category, filled from JSON by Gson through the SerializedName
 * keys and carried between Android components as a Parcelable. The parcel constructor reads fields
 * in exactly the order writeToParcel writes them, so the two must change together. A list is sent
 * as an int count followed by each element's own parcel form. A nullable field is sent as an int
 * presence flag, followed by its value only when the flag is 1.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import model.enums.RequireLevel
import product.data.Brand
import product.data.KeyProperty
import product.data.ProductProperty
import product.data.ProductQualification
import product.data.SaleProperty
import product.data.WarrantyPeriod
import com.google.gson.annotations.SerializedName

data class GetCategoryBindInfoData(
    @SerializedName("key_properties")
    private var keyProperties: List<KeyProperty> = emptyList(),
    @SerializedName("sale_properties")
    private var saleProperties: List<SaleProperty> = emptyList(),
    @SerializedName("brands")
    private var brands: List<Brand> = emptyList(),
    @SerializedName("warranty_periods")
    private var warrantyPeriods: List<WarrantyPeriod> = emptyList(),
    @SerializedName("product_qualification")
    private var productQualification: RequireLevel? = null,
    @SerializedName("product_qualifications")
    private var productQualifications: List<ProductQualification> = emptyList(),
    @SerializedName("bind_size_chart")
    private var bindSizeChart: Boolean? = null,
    @SerializedName("is_cod_support")
    private var isCodSupport: Boolean? = null,
    @SerializedName("product_properties")
    private var productProperties: List<ProductProperty> = emptyList(),
    @SerializedName("allow_no_sale_properties")
    private var allowNoSaleProperties: Boolean? = null,
    @SerializedName("allow_custom_sale_properties")
    private var allowCustomSaleProperties: Boolean? = null
) : Parcelable, Serializable {

    /**
     * Rebuilds each argument straight from the parcel. Kotlin evaluates the arguments left to
     * right, which keeps the reads in the same order as the writes. Each list block fills a fresh
     * ArrayList and returns it from run.
     */
    private constructor(parcel: Parcel) : this(
        arrayListOf<KeyProperty>().run {
            // The count is read once, when the range is built; a count of 0, or a negative one,
            // gives an empty range, so no element is read.
            for (i in 0 until parcel.readInt()) {
                KeyProperty.CREATOR.createFromParcel(parcel).apply {
                    this@run.add(this)
                }
            }
            this
        },
        arrayListOf<SaleProperty>().run {
            for (i in 0 until parcel.readInt()) {
                SaleProperty.CREATOR.createFromParcel(parcel).apply {
                    this@run.add(this)
                }
            }
            this
        },
        arrayListOf<Brand>().run {
            for (i in 0 until parcel.readInt()) {
                Brand.CREATOR.createFromParcel(parcel).apply {
                    this@run.add(this)
                }
            }
            this
        },
        arrayListOf<WarrantyPeriod>().run {
            for (i in 0 until parcel.readInt()) {
                WarrantyPeriod.CREATOR.createFromParcel(parcel).apply {
                    this@run.add(this)
                }
            }
            this
        },
        if (0 == parcel.readInt()) {
            null
        } else {
            // The enum travels by its name. valueOf throws if the name matches no RequireLevel
            // constant, and the !! throws if the string read back is null.
            RequireLevel.valueOf(parcel.readString()!!)
        },
        arrayListOf<ProductQualification>().run {
            for (i in 0 until parcel.readInt()) {
                ProductQualification.CREATOR.createFromParcel(parcel).apply {
                    this@run.add(this)
                }
            }
            this
        },
        if (0 == parcel.readInt()) {
            null
        } else {
            0 != parcel.readInt()
        },
        if (0 == parcel.readInt()) {
            null
        } else {
            0 != parcel.readInt()
        },
        arrayListOf<ProductProperty>().run {
            for (i in 0 until parcel.readInt()) {
                ProductProperty.CREATOR.createFromParcel(parcel).apply {
                    this@run.add(this)
                }
            }
            this
        },
        if (0 == parcel.readInt()) {
            null
        } else {
            0 != parcel.readInt()
        },
        if (0 == parcel.readInt()) {
            null
        } else {
            0 != parcel.readInt()
        }
    ) {
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the parcel constructor field for field; one swapped pair would
     * misread every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.keyProperties.size)
        for (element in this.keyProperties) {
            element.writeToParcel(parcel, flags)
        }
        parcel.writeInt(this.saleProperties.size)
        for (element in this.saleProperties) {
            element.writeToParcel(parcel, flags)
        }
        parcel.writeInt(this.brands.size)
        for (element in this.brands) {
            element.writeToParcel(parcel, flags)
        }
        parcel.writeInt(this.warrantyPeriods.size)
        for (element in this.warrantyPeriods) {
            element.writeToParcel(parcel, flags)
        }
        // The let block ends in a write that returns Unit, never null, so the elvis branch writes
        // the 0 flag only when the field itself is null.
        this.productQualification?.let { it ->
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        parcel.writeInt(this.productQualifications.size)
        for (element in this.productQualifications) {
            element.writeToParcel(parcel, flags)
        }
        // A set Boolean writes flag 1 then 1 or 0, so false becomes the pair 1, 0 and null the
        // single int 0.
        this.bindSizeChart?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        this.isCodSupport?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeInt(this.productProperties.size)
        for (element in this.productProperties) {
            element.writeToParcel(parcel, flags)
        }
        this.allowNoSaleProperties?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        this.allowCustomSaleProperties?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where the Android framework
         * looks up the creator of a Parcelable class.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetCategoryBindInfoData> {
            override fun createFromParcel(source: Parcel)
                    : GetCategoryBindInfoData = GetCategoryBindInfoData(source)

            // Gives an array of empty slots for the framework to fill when it unparcels an array
            // of these objects.
            override fun newArray(size: Int): Array<GetCategoryBindInfoData?> = arrayOfNulls(size)
        }
    }
}
