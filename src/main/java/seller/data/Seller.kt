/*
 * Seller holds a seller's shop profile, with each property mapped to a snake_case JSON key through
 * Gson's SerializedName, and it can be passed between Android components as a Parcelable or kept
 * as a Serializable. writeToParcel writes every property in one fixed order, and
 * SellerCreator.createFromParcel reads them back in exactly that order. The companion's CREATOR is
 * the entry point Android uses to rebuild the object. Nullable numbers, booleans, nested objects
 * and enums get a 0/1 marker before the value. Strings go out directly, and lists are written as a
 * count followed by their elements. Adding or moving a property means changing both sequences at
 * the same position.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.SellerCondition
import orbu.state.ShopStatus
import orbu.state.WarehouseStatus

/**
 * createFromParcel builds the object with positional arguments, so reordering these constructor
 * parameters would silently assign values to the wrong properties unless that call is reordered
 * too.
 */
data class Seller(
        @SerializedName("first_level_categories") val firstLevelCategories: List<FirstLevelCategory> = emptyList(),
        @SerializedName("current_todo_step") val currentTodoStep: Int? = null,
        @SerializedName("warehouses") val warehouses: List<Warehouse> = emptyList(),
        @SerializedName("experienced_platforms") val experiencedPlatforms: List<String> = emptyList(),
        @SerializedName("status") val status: Int? = null,
        @SerializedName("seller_type") val sellerType: Int? = null,
        @SerializedName("business_type") val businessType: Int? = null,
        @SerializedName("base_geo_id_l0") val baseGeoIdL0: String? = null,
        @SerializedName("shop_name") val shopName: String? = null,
        @SerializedName("seller_id") val sellerId: String? = null,
        @SerializedName("shop_code") val shopCode: String? = null,
        @SerializedName("seller_name") val sellerName: String? = null,
        @SerializedName("region_code") val regionCode: String? = null,
        @SerializedName("logo") val logo: Image? = null,
        @SerializedName("entity_verify_status") val entityVerifyStatus: Int? = null,
        @SerializedName("extra") val extra: String? = null,
        @SerializedName("is_deleted") val isDeleted: Int? = null,
        @SerializedName("is_test") val isTest: Boolean? = null,
        @SerializedName("seller_condition") val sellerCondition: SellerCondition? = null,
        @SerializedName("activate_current_todo_step") val activateCurrentTodoStep: Int? = null,
        @SerializedName("is_activate_todo_finish") val isActivateTodoFinish: Boolean? = null,
        @SerializedName("timezone") val timezone: Timezone? = null,
        @SerializedName("create_time") val createTime: String? = null,
        @SerializedName("personal_experienced_platforms") val personalExperiencedPlatforms: List<PersonalExperiencedPlatform> = emptyList(),
        @SerializedName("global_shop_name") val globalShopName: String? = null,
        @SerializedName("shop_region") val shopRegion: String? = null,
        @SerializedName("test_flag") val testFlag: Int? = null,
        @SerializedName("overseas_warehouse_status") val overseasWarehouseStatus: WarehouseStatus? = null,
        @SerializedName("tt_handle") val ttHandle: String? = null,
		@SerializedName("am_email") val amEmail: String? = null,
		@SerializedName("tax_registered_number") val taxRegisteredNumber: String? = null,
		@SerializedName("shop_status") val shopStatus: ShopStatus? = null,
		@SerializedName("shop_domain") val shopDomain: String? = null,
		@SerializedName("global_seller_id") val globalSellerId: String? = null,
		@SerializedName("seller_tags") val sellerTags: List<Int> = emptyList(),
		@SerializedName("shop_id") val shopId: String? = null,
		@SerializedName("selling_country") val sellingCountry: String? = null
) : Parcelable, Serializable {

    // Nullable values are preceded by a marker int: 0 for null, 1 for a present value.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each list of nested records is written as its size and then each element's own parcel
        // data. The reader uses that size to know how many records to read, so two categories
        // produce the int 2 followed by two category records.
        out.writeInt(firstLevelCategories.size)
        for (category in firstLevelCategories) {
            category.writeToParcel(out, flags)
        }
        if (currentTodoStep == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The null check above smart-casts currentTodoStep to Int, which lets writeInt accept
            // it directly.
            out.writeInt(currentTodoStep)
        }
        out.writeInt(warehouses.size)
        for (warehouse in warehouses) {
            warehouse.writeToParcel(out, flags)
        }
        // writeStringList writes the list in the format that createStringArrayList reads on the
        // other side.
        out.writeStringList(experiencedPlatforms)
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status)
        }
        if (sellerType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sellerType)
        }
        if (businessType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(businessType)
        }
        // writeString accepts null, so plain String properties need no presence marker, unlike the
        // nullable Int, Boolean, object and enum properties.
        out.writeString(baseGeoIdL0)
        out.writeString(shopName)
        out.writeString(sellerId)
        out.writeString(shopCode)
        out.writeString(sellerName)
        out.writeString(regionCode)
        if (logo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested Image writes its own fields. Its reader must consume exactly what is
            // written here, or every later field is read from the wrong offset.
            logo.writeToParcel(out, flags)
        }
        if (entityVerifyStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(entityVerifyStatus)
        }
        out.writeString(extra)
        if (isDeleted == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(isDeleted)
        }
        if (isTest == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Parcel has no Boolean writer here, so the value becomes an int after the marker. For
            // example, false is written as 1 then 0, true as 1 then 1, and null as a single 0.
            out.writeInt(if (isTest) 1 else 0)
        }
        if (sellerCondition == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum is stored by constant name, and the reader restores it with valueOf.
            // Renaming a constant would make valueOf throw IllegalArgumentException for parcels
            // written with the old name.
            out.writeString(sellerCondition.name)
        }
        if (activateCurrentTodoStep == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(activateCurrentTodoStep)
        }
        if (isActivateTodoFinish == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isActivateTodoFinish) 1 else 0)
        }
        if (timezone == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            timezone.writeToParcel(out, flags)
        }
        out.writeString(createTime)
        // Same count-then-records layout as the category and warehouse lists.
        out.writeInt(personalExperiencedPlatforms.size)
        for (platform in personalExperiencedPlatforms) {
            platform.writeToParcel(out, flags)
        }
        out.writeString(globalShopName)
        out.writeString(shopRegion)
        if (testFlag == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(testFlag)
        }
        if (overseasWarehouseStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Stored by name, just as sellerCondition is.
            out.writeString(overseasWarehouseStatus.name)
        }
        out.writeString(ttHandle)
		out.writeString(amEmail)
		out.writeString(taxRegisteredNumber)
        if (shopStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Same name-based enum encoding, restored with ShopStatus.valueOf.
            out.writeString(shopStatus.name)
        }
		out.writeString(shopDomain)
		out.writeString(globalSellerId)
        // The tag list is written by hand as a count followed by raw ints, because the element
        // type is Int rather than a Parcelable record.
        out.writeInt(sellerTags.size)
        for (tag in sellerTags) {
            out.writeInt(tag)
        }
        out.writeString(shopId)
        out.writeString(sellingCountry)
	}

	// Returning 0 declares that the parcel carries no file descriptors.
	override fun describeContents(): Int {
		return 0
	}

    // Each read here must match the corresponding write in writeToParcel in both order and type.
    // Parcel data has no field names, so a single missing or extra read shifts every value after
    // it.
    class SellerCreator : Parcelable.Creator<Seller> {
        override fun createFromParcel(parcel: Parcel): Seller {
            val firstLevelCategoriesSize = parcel.readInt()
            // The list is presized to the count read just before, and the loop then reads exactly
            // that many records.
            val firstLevelCategories = ArrayList<FirstLevelCategory>(firstLevelCategoriesSize)
            for (i in 0 until firstLevelCategoriesSize) {
                firstLevelCategories.add(FirstLevelCategory.CREATOR.createFromParcel(parcel))
            }
            // The marker is read first, and the value is read only when the marker is nonzero.
            // Input 1, 5 gives 5. Input 0 gives null, and the next field starts with the following
            // int.
            val currentTodoStep = if (parcel.readInt() == 0) null else parcel.readInt()
            val warehousesSize = parcel.readInt()
            val warehouses = ArrayList<Warehouse>(warehousesSize)
            for (i in 0 until warehousesSize) {
                warehouses.add(Warehouse.CREATOR.createFromParcel(parcel))
            }
            // The non-null assertion holds for data from writeToParcel, because
            // experiencedPlatforms is a non-null list and is always written as a list.
            val experiencedPlatforms = parcel.createStringArrayList()!!
            val status = if (parcel.readInt() == 0) null else parcel.readInt()
            val sellerType = if (parcel.readInt() == 0) null else parcel.readInt()
            val businessType = if (parcel.readInt() == 0) null else parcel.readInt()
            val baseGeoIdL0 = parcel.readString()
            val shopName = parcel.readString()
            val sellerId = parcel.readString()
            val shopCode = parcel.readString()
            val sellerName = parcel.readString()
            val regionCode = parcel.readString()
            // When the marker is present, the nested Image is rebuilt through its own CREATOR,
            // mirroring logo.writeToParcel.
            val logo = if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel)
            val entityVerifyStatus = if (parcel.readInt() == 0) null else parcel.readInt()
            val extra = parcel.readString()
            val isDeleted = if (parcel.readInt() == 0) null else parcel.readInt()
            // Any nonzero stored int becomes true, which reverses the 1/0 encoding used by the
            // writer.
            val isTest = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // A marker of 1 guarantees a name string follows, so the non-null assertion holds for
            // data written by this class.
            val sellerCondition = if (parcel.readInt() == 0) null else SellerCondition.valueOf(parcel.readString()!!)
            val activateCurrentTodoStep = if (parcel.readInt() == 0) null else parcel.readInt()
            val isActivateTodoFinish = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // Timezone is restored through its CREATOR only when its marker was 1.
            val timezone = if (parcel.readInt() == 0) null else Timezone.CREATOR.createFromParcel(parcel)
            val createTime = parcel.readString()
            val personalExperiencedPlatformsSize = parcel.readInt()
            val personalExperiencedPlatforms = ArrayList<PersonalExperiencedPlatform>(personalExperiencedPlatformsSize)
            for (i in 0 until personalExperiencedPlatformsSize) {
                personalExperiencedPlatforms.add(PersonalExperiencedPlatform.CREATOR.createFromParcel(parcel))
            }
            val globalShopName = parcel.readString()
            val shopRegion = parcel.readString()
            val testFlag = if (parcel.readInt() == 0) null else parcel.readInt()
            // The marker-then-name layout mirrors the writer, and WarehouseStatus.valueOf turns
            // the name back into the constant.
            val overseasWarehouseStatus = if (parcel.readInt() == 0) null else WarehouseStatus.valueOf(parcel.readString()!!)
            val ttHandle = parcel.readString()
            val amEmail = parcel.readString()
            val taxRegisteredNumber = parcel.readString()
            val shopStatus = if (parcel.readInt() == 0) null else ShopStatus.valueOf(parcel.readString()!!)
            val shopDomain = parcel.readString()
            val globalSellerId = parcel.readString()
            val sellerTagsSize = parcel.readInt()
            // The tags are read as raw ints up to the written count, matching the loop at the end
            // of writeToParcel.
            val sellerTags = ArrayList<Int>(sellerTagsSize)
            for (i in 0 until sellerTagsSize) {
                sellerTags.add(parcel.readInt())
            }
            val shopId = parcel.readString()
            val sellingCountry = parcel.readString()
            // The arguments are passed in constructor order, which is also the order the writer
            // uses, so all three sequences must stay aligned.
            return Seller(
                    firstLevelCategories, currentTodoStep, warehouses, experiencedPlatforms, status, sellerType,
                    businessType, baseGeoIdL0, shopName, sellerId, shopCode, sellerName, regionCode, logo,
                    entityVerifyStatus, extra, isDeleted, isTest, sellerCondition, activateCurrentTodoStep,
                    isActivateTodoFinish, timezone, createTime, personalExperiencedPlatforms, globalShopName,
                    shopRegion, testFlag, overseasWarehouseStatus, ttHandle, amEmail, taxRegisteredNumber,
                    shopStatus, shopDomain, globalSellerId, sellerTags, shopId, sellingCountry
            )
        }

        /**
         * Android calls this when it needs an array of Sellers, and the slots start out null.
         */
        override fun newArray(size: Int): Array<Seller?> {
            return arrayOfNulls(size)
        }
    }

	// JvmField exposes CREATOR as a static field on Seller itself, which is where Android's
	// Parcelable machinery looks it up when it reads a Seller from a Parcel.
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Seller> = SellerCreator()
	}

}
