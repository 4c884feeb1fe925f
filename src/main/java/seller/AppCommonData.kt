/*
 * Holds a seller's shared app state, read by Gson from the JSON keys named in each @SerializedName
 * and also carried across Android Parcels. writeToParcel writes the fields in declaration order
 * and CREATOR.createFromParcel reads them back in exactly that order. A Parcel stores no field
 * names, so adding, removing or reordering a field on one side only shifts every later read.
 * Nullable fields carry a leading 0/1 presence int, collections a leading size, and enums their
 * constant name. The last three fields instead go through writeValue/readValue. The class also
 * implements Serializable.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import enums.BaseInfoStatus
import enums.JoinBizStatus
import app.seller.enums.ReviewStatus
import state.GlobalSellerTag
import com.google.gson.annotations.SerializedName
import seller.data.Account
import seller.data.AppException
import seller.data.GlobalSeller
import seller.data.Seller
import java.io.Serializable

/**
 * Every constructor parameter has a default of null or an empty collection, so callers and JSON
 * payloads may leave out any key. Nested objects are typed by their own Parcelable classes and
 * must offer a CREATOR for the reader below.
 */
data class AppCommonData(
    @SerializedName("seller")
    val seller: Seller? = null,
    @SerializedName("logo_audit_status")
    val logoAuditStatus: ReviewStatus? = null,
    @SerializedName("exception")
    val exception: AppException? = null,
    @SerializedName("account")
    val account: Account? = null,
    @SerializedName("global_seller")
    val globalSeller: GlobalSeller? = null,
    @SerializedName("extra_info")
    val extraInfo: Map<String, String> = emptyMap(),
    @SerializedName("is_sub_account")
    val isSubAccount: Boolean? = null,
    @SerializedName("shop_name_audit_status")
    val shopNameAuditStatus: ReviewStatus? = null,
    @SerializedName("audit_shop_name")
    val auditShopName: String? = null,
    /** 店铺名修改次数是否超限 */
    @SerializedName("is_shop_name_over_frequency")
    val isShopNameOverFrequency: Boolean? = null,
    /** 店铺名被拒原因 */
    @SerializedName("shop_name_reject_reasons")
    val shopNameRejectReasons: List<String> = emptyList(),
    @SerializedName("shop_name_last_n_natural_months")
    val shopNameLastNNaturalMonths: Int? = null,
    /** 店铺名可更改频率 */
    @SerializedName("shop_name_freq")
    val shopNameFreq: Int? = null,
    @SerializedName("join_biz_status")
    val joinBizStatus: JoinBizStatus? = null,
    /** 全局基本信息的状态 */
    @SerializedName("base_info_status")
    val baseInfoStatus: BaseInfoStatus? = null,
    @SerializedName("feature_states")
    val featureStates: List<FeatureState> = emptyList(),
    /** 全局联系方式 */
    @SerializedName("contact_info")
    val contactInfo: ContactInfo? = null,
    /** 全局TAC配置信息 */
    @SerializedName("seller_term")
    val sellerTerm: SellerTerm? = null,
    /**
     * 地区和seller的map
     * */
    @SerializedName("seller_map")
    val sellerMap: Map<String, Seller> = emptyMap(),
    /**
     * global seller标签
     * */
    @SerializedName("global_seller_tags")
    val globalSellerTags: List<GlobalSellerTag> = emptyList(),
    /** Seller联系方式 */
    @SerializedName("seller_contact_info")
    val sellerContactInfo: ContactInfo? = null,
    @SerializedName("is_official_flagship_shop")
    val isOfficialFlagshipShop: Boolean? = null,
    @SerializedName("is_need_new_version")
    val isNeedNewVersion: Boolean? = null,
    /** Whether the contact info may only be read (the shop page then offers no edits). */
    @SerializedName("is_contact_read_only")
    val isContactReadOnly: Boolean? = null,
    /** Whether the shop name can't be changed at all. */
    @SerializedName("shop_name_unmodifiable")
    val shopNameUnmodifiable: Boolean? = null,
    /** How often the shop name was changed in the last [shopNameLastNNaturalMonths] months. */
    @SerializedName("shop_name_changed_count")
    val shopNameChangedCount: Int? = null,
) : Parcelable, Serializable {
    // Each block here must have a twin at the same position in createFromParcel. A new field goes
    // at the end of both, after shopNameChangedCount.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the property into a local lets Kotlin smart-cast it to non-null inside the else
        // branch. The same pattern repeats for every nullable field below.
        val seller = seller
        if (seller == null) {
            // A 0 tells the reader to return null and read nothing more for this field.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object is written inline with no size or type marker. The reader calls
            // Seller.CREATOR at once, so Seller's own write and read must agree too.
            seller.writeToParcel(parcel, flags)
        }
        val logoAuditStatus = logoAuditStatus
        if (logoAuditStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Enums are stored by constant name and rebuilt with valueOf. A name that the reading
            // enum lacks makes valueOf throw IllegalArgumentException.
            parcel.writeString(logoAuditStatus.name)
        }
        val exception = exception
        if (exception == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            exception.writeToParcel(parcel, flags)
        }
        val account = account
        if (account == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            account.writeToParcel(parcel, flags)
        }
        val globalSeller = globalSeller
        if (globalSeller == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            globalSeller.writeToParcel(parcel, flags)
        }
        val extraInfo = extraInfo
        // The entry count comes first so the reader knows how many pairs follow. For example, a
        // map of two entries writes 2, key1, value1, key2, value2.
        parcel.writeInt(extraInfo.size)
        extraInfo.forEach { entry ->
            parcel.writeString(entry.key)
            parcel.writeString(entry.value)
        }
        val isSubAccount = isSubAccount
        if (isSubAccount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean takes two ints, the presence flag and then 1 or 0. For example, false is
            // written as 1, 0 and null as a single 0.
            parcel.writeInt(if (isSubAccount) 1 else 0)
        }
        val shopNameAuditStatus = shopNameAuditStatus
        if (shopNameAuditStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(shopNameAuditStatus.name)
        }
        // This field has no presence flag because writeString accepts null itself and readString
        // returns it as null.
        parcel.writeString(auditShopName)
        val isShopNameOverFrequency = isShopNameOverFrequency
        if (isShopNameOverFrequency == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isShopNameOverFrequency) 1 else 0)
        }
        // The whole list goes in one call and is read back with createStringArrayList. An empty
        // list round-trips as empty.
        parcel.writeStringList(shopNameRejectReasons)
        val shopNameLastNNaturalMonths = shopNameLastNNaturalMonths
        if (shopNameLastNNaturalMonths == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(shopNameLastNNaturalMonths)
        }
        val shopNameFreq = shopNameFreq
        if (shopNameFreq == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(shopNameFreq)
        }
        val joinBizStatus = joinBizStatus
        if (joinBizStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(joinBizStatus.name)
        }
        val baseInfoStatus = baseInfoStatus
        if (baseInfoStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(baseInfoStatus.name)
        }
        val featureStates = featureStates
        // Feature states are written as a count followed by each item's own parcel data, with no
        // per-item flag. Items are therefore assumed non-null.
        parcel.writeInt(featureStates.size)
        featureStates.forEach { item ->
            item.writeToParcel(parcel, flags)
        }
        val contactInfo = contactInfo
        if (contactInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contactInfo.writeToParcel(parcel, flags)
        }
        val sellerTerm = sellerTerm
        if (sellerTerm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sellerTerm.writeToParcel(parcel, flags)
        }
        val sellerMap = sellerMap
        parcel.writeInt(sellerMap.size)
        // Each entry is the region key string followed directly by the Seller's parcel data.
        sellerMap.forEach { entry ->
            parcel.writeString(entry.key)
            entry.value.writeToParcel(parcel, flags)
        }
        val globalSellerTags = globalSellerTags
        parcel.writeInt(globalSellerTags.size)
        globalSellerTags.forEach { 
            // Tags are stored by name only, read back with GlobalSellerTag.valueOf, so the tag
            // enum's constant names are part of the parcel layout.
            parcel.writeString(it.name)
        }
        val sellerContactInfo = sellerContactInfo
        if (sellerContactInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sellerContactInfo.writeToParcel(parcel, flags)
        }
        val isOfficialFlagshipShop = isOfficialFlagshipShop
        if (isOfficialFlagshipShop == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isOfficialFlagshipShop) 1 else 0)
        }
        val isNeedNewVersion = isNeedNewVersion
        if (isNeedNewVersion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isNeedNewVersion) 1 else 0)
        }
        // writeValue prefixes a type tag, so null, Boolean and Int round-trip without a separate
        // presence flag. These three fields therefore use a different layout from the fields above
        // and must be read with readValue.
        parcel.writeValue(isContactReadOnly)
        parcel.writeValue(shopNameUnmodifiable)
        parcel.writeValue(shopNameChangedCount)
    }

    // A return of 0 declares that the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppCommonData> {
            // Map entries are read as written, without null checks on keys or values
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AppCommonData {
                // Named arguments are evaluated in the order written, which is what keeps these
                // reads in step with writeToParcel's writes.
                return AppCommonData(
                    seller = if (parcel.readInt() == 0) {
                        null
                    } else {
                        Seller.CREATOR.createFromParcel(parcel)
                    },
                    logoAuditStatus = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The `!!` relies on the writer always following a 1 flag with a non-null
                        // enum name.
                        ReviewStatus.valueOf(parcel.readString()!!)
                    },
                    exception = if (parcel.readInt() == 0) {
                        null
                    } else {
                        AppException.CREATOR.createFromParcel(parcel)
                    },
                    account = if (parcel.readInt() == 0) {
                        null
                    } else {
                        Account.CREATOR.createFromParcel(parcel)
                    },
                    globalSeller = if (parcel.readInt() == 0) {
                        null
                    } else {
                        GlobalSeller.CREATOR.createFromParcel(parcel)
                    },
                    extraInfo = parcel.readInt().let { count ->
                        buildMap<String?, String?>(count) {
                            repeat(count) {
                                put(parcel.readString(), parcel.readString())
                            }
                        } as Map<String, String>
                    },
                    isSubAccount = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Any nonzero int counts as true, so the 1/0 the writer emits maps back to
                        // true/false.
                        parcel.readInt() != 0
                    },
                    shopNameAuditStatus = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ReviewStatus.valueOf(parcel.readString()!!)
                    },
                    auditShopName = parcel.readString(),
                    isShopNameOverFrequency = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    shopNameRejectReasons = parcel.createStringArrayList()!!,
                    shopNameLastNNaturalMonths = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    shopNameFreq = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    joinBizStatus = if (parcel.readInt() == 0) {
                        null
                    } else {
                        JoinBizStatus.valueOf(parcel.readString()!!)
                    },
                    baseInfoStatus = if (parcel.readInt() == 0) {
                        null
                    } else {
                        BaseInfoStatus.valueOf(parcel.readString()!!)
                    },
                    featureStates = parcel.readInt().let { count ->
                        buildList(count) {
                            repeat(count) {
                                add(FeatureState.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    contactInfo = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ContactInfo.CREATOR.createFromParcel(parcel)
                    },
                    sellerTerm = if (parcel.readInt() == 0) {
                        null
                    } else {
                        SellerTerm.CREATOR.createFromParcel(parcel)
                    },
                    sellerMap = parcel.readInt().let { count ->
                        buildMap<String?, Seller>(count) {
                            repeat(count) {
                                put(parcel.readString(), Seller.CREATOR.createFromParcel(parcel))
                            }
                        } as Map<String, Seller>
                    },
                    globalSellerTags = parcel.readInt().let { count ->
                        buildList(count) {
                            repeat(count) {
                                // A name written by a newer or older tag enum that is absent here
                                // throws at this point.
                                add(GlobalSellerTag.valueOf(parcel.readString()!!))
                            }
                        }
                    },
                    sellerContactInfo = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ContactInfo.CREATOR.createFromParcel(parcel)
                    },
                    isOfficialFlagshipShop = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    isNeedNewVersion = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    isContactReadOnly = parcel.readValue(null) as Boolean?,
                    shopNameUnmodifiable = parcel.readValue(null) as Boolean?,
                    shopNameChangedCount = parcel.readValue(null) as Int?,
                )
            }

            // The framework fills the returned array itself; it only needs the right length.
            override fun newArray(size: Int): Array<AppCommonData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
