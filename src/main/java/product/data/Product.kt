/*
 * Holds one product record that Gson maps from snake_case JSON keys onto its private backing
 * fields, and that Android can pass between components as a Parcelable. writeToParcel flattens all
 * 34 fields in declaration order, and CREATOR.createFromParcel reads them back in exactly that
 * order, so the two methods form one wire format and must change together. Lists go out as a count
 * followed by each element's own parcel form, nullable values go out behind a 0/1 presence int,
 * and enums travel by constant name. The generated equals and hashCode of the data class compare
 * all 34 fields.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import common.Image
import common.Video
import common.Warehouse
import model.enums.AuditStatus
import model.enums.ProductStatus
import model.enums.SourceType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 商品
 *
 * @param productId 商品ID
 * @param saleRegions 销售区域
 * @param productName 商品名称
 * @param categories 类目
 * @param brand 品牌
 * @param model 商品型号
 * @param images 商品图片
 * @param qualificationCodeImages 商品资质码图片
 * @param certificateImages 商品证书图片
 * @param video 商品视频信息
 * @param description 商品描述
 * @param warrantyPeriod 商品保修期
 * @param warrantyPolicy 商品售后政策
 * @param packageWeight 商品包裹重量
 * @param packageWidth 商品包裹宽度
 * @param packageHeight 商品包裹高度
 * @param packageLength 商品包裹长度
 * @param packingList 商品包裹清单
 * @param keyProperties 关键属性
 * @param saleProperties 销售属性
 * @param skus 商品SKU列表
 * @param productStatus 商品状态
 * @param auditStatus 审核状态
 * @param salePriceRanges 商品售价区间
 * @param promotionInfos 商品活动信息
 * @param showcaseBindCount 商品橱窗绑定个数
 * @param qualificationInfo 商品属性认证
 * @param sizeChartImage 尺码表图片
 * @param saleType 商品销售类型
 * @param isCodOpen 商品是否开启货到付款
 */
data class Product(
    @field:SerializedName("product_id")
    private val productId: String,
    @field:SerializedName("sale_regions")
    private val saleRegions: List<String>,
    @field:SerializedName("product_name")
    private val productName: String,
    @field:SerializedName("categories")
    private val categories: List<Category>,
    @field:SerializedName("brand")
    private val brand: Brand,
    @field:SerializedName("model")
    private val model: String,
    @field:SerializedName("images")
    private val images: List<Image>,
    @field:SerializedName("qualification_code_images")
    private val qualificationCodeImages: List<Image>,
    @field:SerializedName("certificate_images")
    private val certificateImages: List<Image>,
    @field:SerializedName("video")
    private val video: Video?,
    @field:SerializedName("description")
    private val description: String,
    @field:SerializedName("warranty_period")
    private val warrantyPeriod: WarrantyPeriod,
    @field:SerializedName("warranty_policy")
    private val warrantyPolicy: String?,
    @field:SerializedName("package_weight")
    private val packageWeight: String,
    @field:SerializedName("package_width")
    private val packageWidth: Int?,
    @field:SerializedName("package_height")
    private val packageHeight: Int?,
    @field:SerializedName("package_length")
    private val packageLength: Int?,
    @field:SerializedName("packing_list")
    private val packingList: String?,
    @field:SerializedName("key_properties")
    private val keyProperties: List<KeyProperty>,
    @field:SerializedName("sale_properties")
    private val saleProperties: List<SaleProperty>,
    @field:SerializedName("skus")
    private val skus: List<SKU>,
    @field:SerializedName("product_status")
    private val productStatus: ProductStatus?,
    @field:SerializedName("audit_status")
    private val auditStatus: AuditStatus?,
    @field:SerializedName("sale_price_ranges")
    private val salePriceRanges: List<SalePriceRange>,
    @field:SerializedName("promotion_infos")
    private val promotionInfos: List<PromotionInfo>,
    @field:SerializedName("showcase_bind_count")
    private val showcaseBindCount: Int?,
    @field:SerializedName("qualification_info")
    private val qualificationInfo: List<ProductQualificationInfo>,
    @field:SerializedName("size_chart_image")
    private val sizeChartImage: Image?,
    @field:SerializedName("sale_type")
    private val saleType: SourceType?,
    @field:SerializedName("is_cod_open")
    private val isCodOpen: Boolean?,
    @field:SerializedName("product_properties")
    private val productProperties: List<ProductProperty>,
    @field:SerializedName("suspend_reason")
    private val suspendReason: ProductSuspendReason?,
    @field:SerializedName("product_showcase")
    private val productShowcase: ProductShowcase?,
    @field:SerializedName("warehouse")
    private val warehouse: Warehouse?
) : Parcelable, Serializable {

    // Naming the companion CREATOR makes Kotlin emit it as the static CREATOR field that the
    // Android Parcel machinery looks up when it rebuilds a Product.
    companion object CREATOR : Parcelable.Creator<Product> {
        /**
         * Reads fields strictly in the sequence writeToParcel wrote them. A parcel value carries
         * no name, so one extra or missing read shifts every later value onto the wrong field. The
         * locals are then passed positionally to the constructor.
         */
        override fun createFromParcel(parcel: Parcel): Product {
            // Non-null strings are unwrapped with !!, so a parcel carrying a null string here
            // throws NullPointerException instead of building a Product.
            val productId = parcel.readString()!!
            // Pairs with writeStringList in writeToParcel, and both use the Parcel list-of-strings
            // format, which carries its own length.
            val saleRegions = parcel.createStringArrayList()!!
            val productName = parcel.readString()!!
            // Each list is read as a count followed by that many elements decoded by the element
            // type's CREATOR. A count of 0 gives an empty mutable list and never touches the
            // element CREATOR.
            val categorySize = parcel.readInt()
            val categories = mutableListOf<Category>().apply {
                repeat(categorySize) {
                    add(Category.CREATOR.createFromParcel(parcel))
                }
            }
            // Brand is read with no presence flag, because writeToParcel always writes it, and the
            // Brand data follows the categories directly.
            val brand = Brand.CREATOR.createFromParcel(parcel)
            val model = parcel.readString()!!
            val imageSize = parcel.readInt()
            val images = mutableListOf<Image>().apply {
                repeat(imageSize) {
                    add(Image.CREATOR.createFromParcel(parcel))
                }
            }
            val qualificationCodeImageSize = parcel.readInt()
            val qualificationCodeImages = mutableListOf<Image>().apply {
                repeat(qualificationCodeImageSize) {
                    add(Image.CREATOR.createFromParcel(parcel))
                }
            }
            val certificateImageSize = parcel.readInt()
            val certificateImages = mutableListOf<Image>().apply {
                repeat(certificateImageSize) {
                    add(Image.CREATOR.createFromParcel(parcel))
                }
            }
            // Presence flag: 0 means nothing more was stored and the field is null, while any
            // other value means the object follows. For example, a product with no video yields a
            // single 0, and the next read is description.
            val video = if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel)
            val description = parcel.readString()!!
            // Like brand, warrantyPeriod is read with no presence flag, matching its unconditional
            // write.
            val warrantyPeriod = WarrantyPeriod.CREATOR.createFromParcel(parcel)
            // warrantyPolicy and packingList are nullable strings stored without a flag, because
            // readString itself returns null for a string written as null.
            val warrantyPolicy = parcel.readString()
            val packageWeight = parcel.readString()!!
            // Each nullable Int takes two reads when present. A width of 30 is stored as 1, 30 and
            // comes back as 30, while a null width is stored as a lone 0 and consumes one int.
            val packageWidth = if (parcel.readInt() == 0) null else parcel.readInt()
            val packageHeight = if (parcel.readInt() == 0) null else parcel.readInt()
            val packageLength = if (parcel.readInt() == 0) null else parcel.readInt()
            val packingList = parcel.readString()
            val keyPropertySize = parcel.readInt()
            val keyProperties = mutableListOf<KeyProperty>().apply {
                repeat(keyPropertySize) {
                    add(KeyProperty.CREATOR.createFromParcel(parcel))
                }
            }
            val salePropertySize = parcel.readInt()
            val saleProperties = mutableListOf<SaleProperty>().apply {
                repeat(salePropertySize) {
                    add(SaleProperty.CREATOR.createFromParcel(parcel))
                }
            }
            val skuSize = parcel.readInt()
            val skus = mutableListOf<SKU>().apply {
                repeat(skuSize) {
                    add(SKU.CREATOR.createFromParcel(parcel))
                }
            }
            // Enums come back through valueOf on the stored constant name. A parcel holding a name
            // that ProductStatus, AuditStatus or SourceType no longer declares throws
            // IllegalArgumentException here.
            val productStatus = if (parcel.readInt() == 0) null else ProductStatus.valueOf(parcel.readString()!!)
            val auditStatus = if (parcel.readInt() == 0) null else AuditStatus.valueOf(parcel.readString()!!)
            val salePriceRangeSize = parcel.readInt()
            val salePriceRanges = mutableListOf<SalePriceRange>().apply {
                repeat(salePriceRangeSize) {
                    add(SalePriceRange.CREATOR.createFromParcel(parcel))
                }
            }
            val promotionInfoSize = parcel.readInt()
            val promotionInfos = mutableListOf<PromotionInfo>().apply {
                repeat(promotionInfoSize) {
                    add(PromotionInfo.CREATOR.createFromParcel(parcel))
                }
            }
            val showcaseBindCount = if (parcel.readInt() == 0) null else parcel.readInt()
            val qualificationInfoSize = parcel.readInt()
            val qualificationInfo = mutableListOf<ProductQualificationInfo>().apply {
                repeat(qualificationInfoSize) {
                    add(ProductQualificationInfo.CREATOR.createFromParcel(parcel))
                }
            }
            val sizeChartImage = if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel)
            val saleType = if (parcel.readInt() == 0) null else SourceType.valueOf(parcel.readString()!!)
            // The Boolean is a flag plus a value int: 1,1 reads as true, 1,0 as false, and a lone
            // 0 as null.
            val isCodOpen = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val ppSize = parcel.readInt()
            val productProperties = mutableListOf<ProductProperty>().apply {
                repeat(ppSize) {
                    add(ProductProperty.CREATOR.createFromParcel(parcel))
                }
            }
            val suspendReason = if (parcel.readInt() == 0) null else ProductSuspendReason.CREATOR.createFromParcel(parcel)
            val productShowcase = if (parcel.readInt() == 0) null else ProductShowcase.CREATOR.createFromParcel(parcel)
            val warehouse = if (parcel.readInt() == 0) null else Warehouse.CREATOR.createFromParcel(parcel)
            // Argument order must match the primary constructor's parameter order, because every
            // field is passed positionally.
            return Product(
                productId,
                saleRegions,
                productName,
                categories,
                brand,
                model,
                images,
                qualificationCodeImages,
                certificateImages,
                video,
                description,
                warrantyPeriod,
                warrantyPolicy,
                packageWeight,
                packageWidth,
                packageHeight,
                packageLength,
                packingList,
                keyProperties,
                saleProperties,
                skus,
                productStatus,
                auditStatus,
                salePriceRanges,
                promotionInfos,
                showcaseBindCount,
                qualificationInfo,
                sizeChartImage,
                saleType,
                isCodOpen,
                productProperties,
                suspendReason,
                productShowcase,
                warehouse
            )
        }

        /**
         * Returns a null-filled array of the requested size, as the Parcelable.Creator contract
         * requires for typed arrays.
         */
        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }

    // Returns 0, declaring that this object's parcel form has no special contents such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Writes every field in declaration order, and createFromParcel mirrors each write one for
    // one. A new field therefore needs a write here and a read at the same position there. The
    // flags are passed unchanged to each nested writeToParcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        // String lists go out in the Parcel's own length-prefixed form, which
        // createStringArrayList reads back.
        parcel.writeStringList(saleRegions)
        parcel.writeString(productName)
        // The count goes first so the reader knows how many Category entries to decode before it
        // moves on to brand.
        parcel.writeInt(categories.size)
        for (category in categories) {
            category.writeToParcel(parcel, flags)
        }
        // Written without a presence flag, because brand is non-null in the type and the reader
        // expects the Brand data right after the categories.
        brand.writeToParcel(parcel, flags)
        parcel.writeString(model)
        parcel.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(parcel, flags)
        }
        parcel.writeInt(qualificationCodeImages.size)
        for (qualificationCodeImage in qualificationCodeImages) {
            qualificationCodeImage.writeToParcel(parcel, flags)
        }
        parcel.writeInt(certificateImages.size)
        for (certificateImage in certificateImages) {
            certificateImage.writeToParcel(parcel, flags)
        }
        // This presence-flag pattern covers every nullable object and number below: write 0 alone
        // for null, or 1 followed by the value.
        if (video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            video.writeToParcel(parcel, flags)
        }
        parcel.writeString(description)
        warrantyPeriod.writeToParcel(parcel, flags)
        // Nullable strings skip the flag because writeString accepts null and readString restores
        // it.
        parcel.writeString(warrantyPolicy)
        parcel.writeString(packageWeight)
        // The smart cast after the null check lets packageWidth be written as a plain Int.
        if (packageWidth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(packageWidth)
        }
        if (packageHeight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(packageHeight)
        }
        if (packageLength == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(packageLength)
        }
        parcel.writeString(packingList)
        parcel.writeInt(keyProperties.size)
        for (keyProperty in keyProperties) {
            keyProperty.writeToParcel(parcel, flags)
        }
        parcel.writeInt(saleProperties.size)
        for (saleProperty in saleProperties) {
            saleProperty.writeToParcel(parcel, flags)
        }
        parcel.writeInt(skus.size)
        for (sku in skus) {
            sku.writeToParcel(parcel, flags)
        }
        // Enums are written as their constant name rather than their ordinal, so reordering
        // constants keeps the parcel readable. Only a rename or a removal breaks the valueOf read.
        if (productStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(productStatus.name)
        }
        if (auditStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(auditStatus.name)
        }
        parcel.writeInt(salePriceRanges.size)
        for (salePriceRange in salePriceRanges) {
            salePriceRange.writeToParcel(parcel, flags)
        }
        parcel.writeInt(promotionInfos.size)
        for (promotionInfo in promotionInfos) {
            promotionInfo.writeToParcel(parcel, flags)
        }
        if (showcaseBindCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(showcaseBindCount)
        }
        parcel.writeInt(qualificationInfo.size)
        for (info in qualificationInfo) {
            info.writeToParcel(parcel, flags)
        }
        if (sizeChartImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sizeChartImage.writeToParcel(parcel, flags)
        }
        if (saleType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(saleType.name)
        }
        // Encoded as a flag, then 1 or 0, which gives three states: absent, true and false.
        if (isCodOpen == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isCodOpen) 1 else 0)
        }
        // The remaining fields follow the same count and flag patterns. A field added anywhere
        // must be written and read at the same position in both methods.
        parcel.writeInt(productProperties.size)
        for (productProperty in productProperties) {
            productProperty.writeToParcel(parcel, flags)
        }
        if (suspendReason == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            suspendReason.writeToParcel(parcel, flags)
        }
        if (productShowcase == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            productShowcase.writeToParcel(parcel, flags)
        }
        // warehouse is the last value written, so it is also the last value createFromParcel
        // reads. Nothing may follow it unless the reader is extended to match.
        if (warehouse == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            warehouse.writeToParcel(parcel, flags)
        }
    }
}
