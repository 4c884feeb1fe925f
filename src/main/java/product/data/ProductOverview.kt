/*
 * Bundles a product's id, name, image, price ranges, action codes, SKUs, edit times, visibility,
 * counts, promotions and three optional statuses into one value that Gson can fill from JSON and
 * Android can pass as a Parcelable. writeToParcel lays the fields out in constructor order and
 * hands nested objects to their own writeToParcel. It writes each list as a size followed by its
 * elements, and each nullable field as a 0/1 flag followed by its value when present.
 * ParcelCreator reads that same layout back, so the two must change together. equals, hashCode and
 * toString each cover all fourteen fields.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The property prineNixStatus is bound to the JSON key holiday_mode_status, so renaming the
 * property does not change which key Gson reads.
 */
class ProductOverview(
    @SerializedName("is_online_version")   private val isOnlineVersion: Boolean,
    @SerializedName("product_id")          private val productId: String,
    @SerializedName("product_name")        private val productName: String,
    @SerializedName("image")               private val image: Image,
    @SerializedName("sale_price_ranges")   private val salePriceRanges: List<SalePriceRange>,
    @SerializedName("actions")             private val actions: List<Int>,
    @SerializedName("skus")                private val skus: List<SKU>,
    @SerializedName("edit_time")           private val editTime: ProductEditTime,
    @SerializedName("visible_status")      private val visibleStatus: ProductVisibleStatus,
    @SerializedName("total_sku_count")     private val totalSkuCount: Int,
    @SerializedName("suspend_reason")      private val suspendReason: ProductSuspendReason?,
    @SerializedName("promotion_infos")     private val promotionInfos: List<PromotionInfo>,
    @SerializedName("showcase_bind_count") private val showcaseBindCount: Int?,
    @SerializedName("holiday_mode_status") private val prineNixStatus: PrineNixStatus?
) : Parcelable, Serializable {

    /**
     * Lists are compared with List.equals, so element order matters and each element's own equals
     * decides whether two entries match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductOverview) return false

        if (isOnlineVersion != other.isOnlineVersion) return false
        if (productId != other.productId) return false
        if (productName != other.productName) return false
        if (image != other.image) return false
        if (salePriceRanges != other.salePriceRanges) return false
        if (actions != other.actions) return false
        if (skus != other.skus) return false
        if (editTime != other.editTime) return false
        if (visibleStatus != other.visibleStatus) return false
        if (totalSkuCount != other.totalSkuCount) return false
        if (suspendReason != other.suspendReason) return false
        if (promotionInfos != other.promotionInfos) return false
        if (showcaseBindCount != other.showcaseBindCount) return false
        if (prineNixStatus != other.prineNixStatus) return false

        return true
    }

    /**
     * Starts from 1 or 0 for isOnlineVersion and folds in the other fields with multiplier 31.
     * Nullable fields add 0 when absent, which keeps the hash in line with equals, and
     * Int.hashCode of totalSkuCount is the count itself.
     */
    override fun hashCode(): Int {
        var result = if (isOnlineVersion) 1 else 0
             result = 31 * result + productId          .hashCode()
             result = 31 * result + productName        .hashCode()
             result = 31 * result + image              .hashCode()
             result = 31 * result + salePriceRanges    .hashCode()
             result = 31 * result + actions            .hashCode()
             result = 31 * result + skus               .hashCode()
             result = 31 * result + editTime           .hashCode()
             result = 31 * result + visibleStatus      .hashCode()
             result = 31 * result + totalSkuCount      .hashCode()
             result = 31 * result + (suspendReason?.hashCode() ?: 0)
             result = 31 * result + promotionInfos     .hashCode()
             result = 31 * result + (showcaseBindCount?.hashCode() ?: 0)
             result = 31 * result + (prineNixStatus?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductOverview(" +
               "isOnlineVersion="  + this.isOnlineVersion  + ", " +
               "productId="        + this.productId        + ", " +
               "productName="      + this.productName      + ", " +
               "image="            + this.image            + ", " +
               "salePriceRanges="  + this.salePriceRanges  + ", " +
               "actions="          + this.actions          + ", " +
               "skus="             + this.skus             + ", " +
               "editTime="         + this.editTime         + ", " +
               "visibleStatus="    + this.visibleStatus    + ", " +
               "totalSkuCount="    + this.totalSkuCount    + ", " +
               "suspendReason="    + this.suspendReason    + ", " +
               "promotionInfos="   + this.promotionInfos   + ", " +
               "showcaseBindCount="+ this.showcaseBindCount+ ", " +
               "prineNixStatus="+ this.prineNixStatus+
               ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {



        out.run {

            // Stored as an int because the reader tests readInt() != 0, so any nonzero value reads
            // back as true.
            writeInt    (if (isOnlineVersion) 1 else 0)
            writeString (productId)
            writeString (productName)

            // The image is written inline with no presence flag, so the reader always calls
            // Image.CREATOR at this position.
            image.writeToParcel(out, flags)

            // The size goes first so the reader knows how many elements follow; an empty list
            // writes just 0.
            writeInt (salePriceRanges.size)     // class SalePriceRange
            salePriceRanges.forEach {
                it.writeToParcel(out, flags)
            }

            // Action codes are plain ints, so a list such as [3, 5] writes 2, 3, 5.
            writeInt (actions.size)
            actions.forEach {
                writeInt (it)
            }

            writeInt (skus.size)    // class SKU
            skus.forEach {
                it.writeToParcel(out, flags)
            }

            // Nested inline using ProductEditTime's flag-and-long layout, so its five flags and
            // optional longs sit between the SKUs and visibleStatus.
            editTime    .writeToParcel (out, flags)

            visibleStatus    .writeToParcel (out, flags)

            writeInt (totalSkuCount)


            // A null value writes only 0; otherwise the parcel holds 1 followed by the object's
            // own data. The reader checks this int before deciding whether to call
            // ProductSuspendReason.CREATOR.
            if (suspendReason == null) writeInt(0)
            else {
                writeInt(1)
                suspendReason.writeToParcel(out, flags)
            }


            writeInt (promotionInfos.size)  // class PromotionInfo
            promotionInfos.forEach {
                it.writeToParcel(out, flags)
            }


            // Same flag scheme for an Int: null writes 0, while 4 writes 1 then 4.
            if (showcaseBindCount == null) writeInt(0)
            else {
                writeInt(1)
                writeInt (showcaseBindCount)
            }


            // The last field in the layout. Any field added later must go after it here and after
            // the matching read in createFromParcel.
            if (prineNixStatus == null) writeInt(0)
            else {
                writeInt(1)
                prineNixStatus.writeToParcel(out, flags)
            }


        }

    }

    class ParcelCreator : Parcelable.Creator<ProductOverview> {
        /**
         * Each argument consumes the parcel in the order writeToParcel wrote it, because Kotlin
         * evaluates arguments left to right. The !! on readString throws NullPointerException if a
         * null string sits at that position.
         */
        override fun createFromParcel(parcel: Parcel): ProductOverview {
            with (parcel) { return ProductOverview(
                readInt() != 0,
                readString        () !!,
                readString        () !!,
                Image.CREATOR      .createFromParcel(this),

                run {
                    // Preallocates the list with the count that was read. A count of 0 skips the
                    // loop and gives an empty list, while a negative count makes the ArrayList
                    // constructor throw IllegalArgumentException.
                    val size = readInt()
                    val list = ArrayList<SalePriceRange>(size)
                    for (i in 0 until size) {
                        list += SalePriceRange.CREATOR.createFromParcel(this)
                    }
                    list
                },

                run {
                    val size = readInt()
                    val list = ArrayList<Int>(size)
                    for (i in 0 until size) {
                        // Reads one int per action, mirroring the plain writeInt loop on the write
                        // side.
                        list += readInt()
                    }
                    list
                },

                run {
                    val size = readInt()
                    val list = ArrayList<SKU>(size)
                    for (i in 0 until size) {
                        list += SKU.CREATOR.createFromParcel(this)
                    }
                    list
                },

                ProductEditTime        .CREATOR.createFromParcel(this),

                ProductVisibleStatus.CREATOR.createFromParcel(this),

                readInt(),

                if (readInt() == 0) null else ProductSuspendReason.CREATOR.createFromParcel(this),

                run {
                    val size = readInt()
                    val list = ArrayList<PromotionInfo>(size)
                    for (i in 0 until size) {
                        list += PromotionInfo.CREATOR.createFromParcel(this)
                    }
                    list
                },

                if (readInt() == 0) null else readInt(),

                if (readInt() == 0) null else PrineNixStatus.CREATOR.createFromParcel(this)
            ) }
        }

        override fun newArray(size: Int): Array<ProductOverview?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes this as a static field, which is where Android looks for a CREATOR when
         * unparcelling.
         */
        @JvmField val CREATOR : Parcelable.Creator<ProductOverview> = ParcelCreator()
    }
}
