/*
 * Holds a shop's chat settings as Gson decodes them from JSON using the @SerializedName keys, and
 * carries them between Android components as a Parcelable or through Java serialization. Most
 * properties are nullable, so an absent key stays distinct from false or zero, while the maps and
 * lists default to empty. writeToParcel and CREATOR.createFromParcel share one binary layout.
 * Fields go in constructor order, with a 0/1 presence int before nullable scalars and nested
 * objects and a size int before collections. equals, hashCode and toString cover every constructor
 * property, so two configs compare equal only when all their settings match.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.AutoResponseMode
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Private properties cannot be read from outside, but they still take part in the parcel, in
 * equality and in the string form. The nested types ReviewInfo, ShopWorkingHourItem,
 * ChatbotSceneSetting, AutoMessageSetting and SellerRegionConfigData are parceled through their
 * own writeToParcel and CREATOR.
 */
class ShopConfig(
    @SerializedName("assign_rule") private val assignRule: Int? = null,
    @SerializedName("is_assign_latest")
    private val isAssignLatest: Boolean? = null,
    @SerializedName("is_assign_idle") private val isAssignIdle: Boolean? = null,
    @SerializedName("buyer_timeout_min") private val buyerTimeoutMin: Int? = null,
    @SerializedName("customer_service_timeout_min") private val customerServiceTimeoutMin: Int? = null,
    @SerializedName("is_open_welcome") val isOpenWelcome: Boolean? = null,
    @SerializedName("welcome_content") val welcomeContent: String? = null,
    @SerializedName("welcome_max_length") val welcomeMaxLength: Int? = null,
    @SerializedName("is_enable_edit_welcome") private val isEnableEditWelcome: Boolean? = null,
    @SerializedName("welcome_review") val welcomeReview: ReviewInfo? = null,
    @SerializedName("ext") private val ext: Map<String, String> = emptyMap(),
    @SerializedName("is_open_greeting")
    private val isOpenGreeting: Boolean? = null,
    @SerializedName("is_smart_greeting")
    private val isSmartGreeting: Boolean? = null,
    @SerializedName("timezone") private val timezone: String? = null,
    @SerializedName("is_auto_reply") private val isAutoReply: Boolean? = null,
    @SerializedName("working_times") private val workingTimes: List<ShopWorkingHourItem> = emptyList(),
    @SerializedName("lang_to_text") private val langToText: Map<String, String> = emptyMap(),
    @SerializedName("timezones") private val timezones: List<String> = emptyList(),
    @SerializedName("is_open_recommend_answer")
    val isOpenRecommendAnswer: Boolean? = null,
    @SerializedName("is_allow_automatic_sending")
    val isAllowAutomaticSending: Boolean? = null,
    @SerializedName("is_open_automatic_response")
    private val isOpenAutomaticResponse: Boolean? = null,
    @SerializedName("automatic_response_mode") val automaticResponseMode: AutoResponseMode? = null,
    @SerializedName("is_open_logistics_solution")
    private val isOpenLogisticsSolution: Boolean? = null,
    @SerializedName("standard_timezone") private val standardTimezone: String? = null,
    @SerializedName("is_default_intelligent_config")
    private val isDefaultIntelligentConfig: Boolean? = null,
    @SerializedName("is_open_auto_tagging") val isOpenAutoTagging: Boolean? = null,
    @SerializedName("is_allow_view_all_chats") private val isAllowViewAllChats: Boolean? = null,
    @SerializedName("is_allow_collecting_data") val isAllowCollectingData: Boolean? = null,
    @SerializedName("is_open_chatbot") val isOpenChatbot: Boolean? = null,
    @SerializedName("is_open_small_talk") private val isOpenSmallTalk: Boolean? = null,
    @SerializedName("is_default_shop_config") private val isDefaultShopConfig: Boolean? = null,
    @SerializedName("enable_email_channel") private val enableEmailChannel: Boolean? = null,
    @SerializedName("email_address") private val emailAddress: String? = null,
    @SerializedName("is_owner_email_address") private val isOwnerEmailAddress: Boolean? = null,
    @SerializedName("chatbot_scene_setting") val chatbotSceneSetting: ChatbotSceneSetting? = null,
    @SerializedName("auto_message_settings") private val autoMessageSettings: List<AutoMessageSetting> = listOf(),
    @SerializedName("region_config_data") private val regionConfigData: SellerRegionConfigData? = null
) : Parcelable ,Serializable{
    // Android finds the CREATOR field by reflection when it unparcels a ShopConfig, so the field
    // must stay public, static and named exactly CREATOR.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopConfig> = object : Parcelable.Creator<ShopConfig> {
            // Reads the fields strictly in the order writeToParcel wrote them. The argument list
            // is positional, so each expression must match the constructor parameter in the same
            // position. Adding, removing or reordering a field needs the same change here, in
            // writeToParcel and in the constructor, or every later value is read from the wrong
            // place in the parcel.
            override fun createFromParcel(parcel: Parcel): ShopConfig {
                // For each nullable scalar, the first readInt is the presence flag: 0 gives null
                // and reads nothing more, and any other value leads to a second readInt holding
                // the payload. A Boolean comes back as payload != 0, so a written true (1, 1)
                // gives true, a written false (1, 0) gives false and a written null (0) gives
                // null.
                return ShopConfig(
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else ReviewInfo.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().let { size ->
                        val map = LinkedHashMap<String?, String?>(size)
                        // Exactly size key/value pairs follow the count, and a LinkedHashMap keeps
                        // them in the order they were written; a size of 0 gives an empty map and
                        // reads no strings.
                        repeat(size) {
                            // Kotlin evaluates the index before the assigned value, so the key is
                            // read before the value, which matches the key-then-value order of
                            // writeToParcel.
                            map[parcel.readString()] = parcel.readString()
                        }
                        // The map is built with nullable types because readString can return null.
                        // The cast then only changes the static type, since generic arguments are
                        // erased at runtime and no entry is inspected.
                        map as Map<String, String>
                    },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { size ->
                        val list = ArrayList<ShopWorkingHourItem>(size)
                        // Working-hour items follow their count as nested parcels. Each one is
                        // consumed by ShopWorkingHourItem.CREATOR, which must read exactly what
                        // ShopWorkingHourItem.writeToParcel wrote, or the fields after it are
                        // misread.
                        repeat(size) {
                            list.add(ShopWorkingHourItem.CREATOR.createFromParcel(parcel))
                        }
                        // A count of 0 still yields a new empty ArrayList rather than null, which
                        // matches the non-null property type.
                        list
                    },
                    parcel.readInt().let { size ->
                        val map = LinkedHashMap<String?, String?>(size)
                        // langToText uses the same count-then-pairs layout as ext, and the same
                        // key-first read order.
                        repeat(size) {
                            map[parcel.readString()] = parcel.readString()
                        }
                        map as Map<String, String>
                    },
                    parcel.createStringArrayList()!!,
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else AutoResponseMode.valueOf(parcel.readString()!!) },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                    parcel.readInt().let { if (it == 0) null else ChatbotSceneSetting.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().let { size ->
                        val list = ArrayList<AutoMessageSetting>(size)
                        // Auto-message settings use the same count-then-nested-parcels layout as
                        // the working hours, with each item read by AutoMessageSetting.CREATOR.
                        repeat(size) {
                            list.add(AutoMessageSetting.CREATOR.createFromParcel(parcel))
                        }
                        list
                    },
                    parcel.readInt().let { if (it == 0) null else SellerRegionConfigData.CREATOR.createFromParcel(parcel) }
                )
            }
            // The framework calls this to allocate arrays of ShopConfig when unparceling them;
            // every slot starts as null.
            override fun newArray(size: Int): Array<ShopConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
    // Returning 0 declares that no special objects, such as file descriptors, are flattened into
    // the parcel.
    override fun describeContents(): Int {
        return 0
    }
    // Compares all 37 constructor properties one at a time with !=. For nullable values, two nulls
    // count as equal, and a null against a value counts as different. Maps and lists compare by
    // content through their own equals.
    override fun equals(other: Any?): Boolean {
        // Comparing an object with itself returns at once, without checking every field.
        if (this === other) return true
        // Anything that is not a ShopConfig, null included, is unequal. The is check also
        // smart-casts other, so its private properties can be read below.
        if (other !is ShopConfig) return false
        if (assignRule != other.assignRule) return false
        if (isAssignLatest != other.isAssignLatest) return false
        if (isAssignIdle != other.isAssignIdle) return false
        if (buyerTimeoutMin != other.buyerTimeoutMin) return false
        if (customerServiceTimeoutMin != other.customerServiceTimeoutMin) return false
        if (isOpenWelcome != other.isOpenWelcome) return false
        if (welcomeContent != other.welcomeContent) return false
        if (welcomeMaxLength != other.welcomeMaxLength) return false
        if (isEnableEditWelcome != other.isEnableEditWelcome) return false
        if (welcomeReview != other.welcomeReview) return false
        // Map equality depends only on entries, not on the map class, so a LinkedHashMap rebuilt
        // from a parcel equals a map built by Gson that holds the same pairs.
        if (ext != other.ext) return false
        if (isOpenGreeting != other.isOpenGreeting) return false
        if (isSmartGreeting != other.isSmartGreeting) return false
        if (timezone != other.timezone) return false
        if (isAutoReply != other.isAutoReply) return false
        // List equality depends on element order and on each element's own equals.
        if (workingTimes != other.workingTimes) return false
        if (langToText != other.langToText) return false
        if (timezones != other.timezones) return false
        if (isOpenRecommendAnswer != other.isOpenRecommendAnswer) return false
        if (isAllowAutomaticSending != other.isAllowAutomaticSending) return false
        if (isOpenAutomaticResponse != other.isOpenAutomaticResponse) return false
        // Enum values compare by identity, so equal names on both sides mean the same constant.
        if (automaticResponseMode != other.automaticResponseMode) return false
        if (isOpenLogisticsSolution != other.isOpenLogisticsSolution) return false
        if (standardTimezone != other.standardTimezone) return false
        if (isDefaultIntelligentConfig != other.isDefaultIntelligentConfig) return false
        if (isOpenAutoTagging != other.isOpenAutoTagging) return false
        if (isAllowViewAllChats != other.isAllowViewAllChats) return false
        if (isAllowCollectingData != other.isAllowCollectingData) return false
        if (isOpenChatbot != other.isOpenChatbot) return false
        if (isOpenSmallTalk != other.isOpenSmallTalk) return false
        if (isDefaultShopConfig != other.isDefaultShopConfig) return false
        if (enableEmailChannel != other.enableEmailChannel) return false
        if (emailAddress != other.emailAddress) return false
        if (isOwnerEmailAddress != other.isOwnerEmailAddress) return false
        if (chatbotSceneSetting != other.chatbotSceneSetting) return false
        if (autoMessageSettings != other.autoMessageSettings) return false
        if (regionConfigData != other.regionConfigData) return false
        return true
    }
    // Combines the same 37 properties in the same order as equals, so equal configs always produce
    // equal hashes. Each step multiplies the running value by 31 and then adds the next hash, with
    // a null adding 0. Example: assignRule = 2 starts result at 2, and a null isAssignLatest then
    // gives 31 * 2 + 0 = 62.
    override fun hashCode(): Int {
        var result = assignRule?.hashCode() ?: 0
        result = 31 * result + (isAssignLatest?.hashCode() ?: 0)
        result = 31 * result + (isAssignIdle?.hashCode() ?: 0)
        result = 31 * result + (buyerTimeoutMin?.hashCode() ?: 0)
        result = 31 * result + (customerServiceTimeoutMin?.hashCode() ?: 0)
        result = 31 * result + (isOpenWelcome?.hashCode() ?: 0)
        result = 31 * result + (welcomeContent?.hashCode() ?: 0)
        result = 31 * result + (welcomeMaxLength?.hashCode() ?: 0)
        result = 31 * result + (isEnableEditWelcome?.hashCode() ?: 0)
        result = 31 * result + (welcomeReview?.hashCode() ?: 0)
        // The non-null collections add their content hash directly. Under the collection contracts
        // an empty map hashes to 0 and an empty list to 1.
        result = 31 * result + ext.hashCode()
        result = 31 * result + (isOpenGreeting?.hashCode() ?: 0)
        result = 31 * result + (isSmartGreeting?.hashCode() ?: 0)
        result = 31 * result + (timezone?.hashCode() ?: 0)
        result = 31 * result + (isAutoReply?.hashCode() ?: 0)
        result = 31 * result + workingTimes.hashCode()
        result = 31 * result + langToText.hashCode()
        result = 31 * result + timezones.hashCode()
        result = 31 * result + (isOpenRecommendAnswer?.hashCode() ?: 0)
        result = 31 * result + (isAllowAutomaticSending?.hashCode() ?: 0)
        result = 31 * result + (isOpenAutomaticResponse?.hashCode() ?: 0)
        result = 31 * result + (automaticResponseMode?.hashCode() ?: 0)
        result = 31 * result + (isOpenLogisticsSolution?.hashCode() ?: 0)
        result = 31 * result + (standardTimezone?.hashCode() ?: 0)
        result = 31 * result + (isDefaultIntelligentConfig?.hashCode() ?: 0)
        result = 31 * result + (isOpenAutoTagging?.hashCode() ?: 0)
        result = 31 * result + (isAllowViewAllChats?.hashCode() ?: 0)
        result = 31 * result + (isAllowCollectingData?.hashCode() ?: 0)
        result = 31 * result + (isOpenChatbot?.hashCode() ?: 0)
        result = 31 * result + (isOpenSmallTalk?.hashCode() ?: 0)
        result = 31 * result + (isDefaultShopConfig?.hashCode() ?: 0)
        result = 31 * result + (enableEmailChannel?.hashCode() ?: 0)
        result = 31 * result + (emailAddress?.hashCode() ?: 0)
        result = 31 * result + (isOwnerEmailAddress?.hashCode() ?: 0)
        result = 31 * result + (chatbotSceneSetting?.hashCode() ?: 0)
        result = 31 * result + autoMessageSettings.hashCode()
        // Int overflow in these steps wraps around silently, which leaves the
        // equal-objects-equal-hashes rule intact.
        result = 31 * result + (regionConfigData?.hashCode() ?: 0)
        return result
    }
    // Includes every property, private ones and emailAddress among them; nested objects and
    // collections are rendered by their own toString.
    override fun toString(): String {
        return "ShopConfig(assignRule=$assignRule, isAssignLatest=$isAssignLatest, isAssignIdle=$isAssignIdle, buyerTimeoutMin=$buyerTimeoutMin, customerServiceTimeoutMin=$customerServiceTimeoutMin, isOpenWelcome=$isOpenWelcome, welcomeContent=$welcomeContent, welcomeMaxLength=$welcomeMaxLength, isEnableEditWelcome=$isEnableEditWelcome, welcomeReview=$welcomeReview, ext=$ext, isOpenGreeting=$isOpenGreeting, isSmartGreeting=$isSmartGreeting, timezone=$timezone, isAutoReply=$isAutoReply, workingTimes=$workingTimes, langToText=$langToText, timezones=$timezones, isOpenRecommendAnswer=$isOpenRecommendAnswer, isAllowAutomaticSending=$isAllowAutomaticSending, isOpenAutomaticResponse=$isOpenAutomaticResponse, automaticResponseMode=$automaticResponseMode, isOpenLogisticsSolution=$isOpenLogisticsSolution, standardTimezone=$standardTimezone, isDefaultIntelligentConfig=$isDefaultIntelligentConfig, isOpenAutoTagging=$isOpenAutoTagging, isAllowViewAllChats=$isAllowViewAllChats, isAllowCollectingData=$isAllowCollectingData, isOpenChatbot=$isOpenChatbot, isOpenSmallTalk=$isOpenSmallTalk, isDefaultShopConfig=$isDefaultShopConfig, enableEmailChannel=$enableEmailChannel, emailAddress=$emailAddress, isOwnerEmailAddress=$isOwnerEmailAddress, chatbotSceneSetting=$chatbotSceneSetting, autoMessageSettings=$autoMessageSettings, regionConfigData=$regionConfigData)"
    }
    // Writes the fields in constructor order, the exact sequence createFromParcel reads back. A
    // nullable scalar or nested object gets a presence int (0 absent, 1 present), followed by its
    // payload only when present. Plain strings go through writeString, which records null on its
    // own, and maps and lists write their size first. flags is passed unchanged to each nested
    // writeToParcel.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Copying the property into a local val lets the null check smart-cast it to the non-null
        // type for the writes below.
        val __assignRule = assignRule
        if (__assignRule == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Example: assignRule = 3 writes the two ints 1 and 3, while a null assignRule writes
            // only 0, so the reader must not look for a payload in that case.
            out.writeInt(__assignRule)
        }
        val __isAssignLatest = isAssignLatest
        if (__isAssignLatest == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // A Boolean is stored as an int after the presence flag, 1 for true and 0 for false.
            // False therefore writes 1, 0, which stays distinct from the single 0 of null.
            out.writeInt(if (__isAssignLatest) 1 else 0)
        }
        val __isAssignIdle = isAssignIdle
        if (__isAssignIdle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (__isAssignIdle) 1 else 0)
        }
        val __buyerTimeoutMin = buyerTimeoutMin
        if (__buyerTimeoutMin == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(__buyerTimeoutMin)
        }
        val __customerServiceTimeoutMin = customerServiceTimeoutMin
        if (__customerServiceTimeoutMin == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(__customerServiceTimeoutMin)
        }
        val __isOpenWelcome = isOpenWelcome
        if (__isOpenWelcome == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (__isOpenWelcome) 1 else 0)
        }
        // welcomeContent has no presence flag, because writeString encodes null itself; the reader
        // uses a bare readString for it.
        out.writeString(welcomeContent)
        val __welcomeMaxLength = welcomeMaxLength
        if (__welcomeMaxLength == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(__welcomeMaxLength)
        }
        val __isEnableEditWelcome = isEnableEditWelcome
        if (__isEnableEditWelcome == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (__isEnableEditWelcome) 1 else 0)
        }
        val __welcomeReview = welcomeReview
        if (__welcomeReview == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested review writes its own fields inline at this point, and ReviewInfo.CREATOR
            // must consume exactly those values.
            __welcomeReview.writeToParcel(out, flags)
        }
        val __ext = ext
        // The size comes first so the reader knows how many pairs follow. Example: two entries
        // write 2 and then four strings, each key before its value.
        out.writeInt(__ext.size)
        __ext.forEach {
            out.writeString(it.key)
            out.writeString(it.value)
        }
        val __isOpenGreeting = isOpenGreeting
        if (__isOpenGreeting == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (__isOpenGreeting) 1 else 0)
        }
        val __isSmartGreeting = isSmartGreeting
        if (__isSmartGreeting == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (__isSmartGreeting) 1 else 0)
        }
        // timezone, like the other plain strings here, relies on the null encoding of writeString
        // rather than on a presence flag.
        out.writeString(timezone)
        val __isAutoReply = isAutoReply
        if (__isAutoReply == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (__isAutoReply) 1 else 0)
        }
        val __workingTimes = workingTimes
        // Items are written one after another after the count, with nothing between them, so only
        // each item's own CREATOR knows where that item ends.
        out.writeInt(__workingTimes.size)
        __workingTimes.forEach {
            it.writeToParcel(out, flags)
        }
        val __langToText = langToText
        out.writeInt(__langToText.size)
        __langToText.forEach {
            out.writeString(it.key)
            out.writeString(it.value)
        }
        // writeStringList writes the list length and then each string. On the read side, the !!
        // after createStringArrayList holds because timezones is non-null, so a real list is
        // always written.
        out.writeStringList(timezones)
        val __isOpenRecommendAnswer = isOpenRecommendAnswer
        if (__isOpenRecommendAnswer == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (__isOpenRecommendAnswer) 1 else 0)
        }
        val __isAllowAutomaticSending = isAllowAutomaticSending
        if (__isAllowAutomaticSending == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (__isAllowAutomaticSending) 1 else 0)
        }
        val __isOpenAutomaticResponse = isOpenAutomaticResponse
        if (__isOpenAutomaticResponse == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (__isOpenAutomaticResponse) 1 else 0)
        }
        val __automaticResponseMode = automaticResponseMode
        if (__automaticResponseMode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum is stored by its name, and the reader rebuilds it with
            // AutoResponseMode.valueOf. valueOf throws IllegalArgumentException when no constant
            // has that name, so renaming a constant breaks reading parcels written under the old
            // name.
            out.writeString(__automaticResponseMode.name)
        }
        val __isOpenLogisticsSolution = isOpenLogisticsSolution
        if (__isOpenLogisticsSolution == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (__isOpenLogisticsSolution) 1 else 0)
        }
        out.writeString(standardTimezone)
        val __isDefaultIntelligentConfig = isDefaultIntelligentConfig
        if (__isDefaultIntelligentConfig == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (__isDefaultIntelligentConfig) 1 else 0)
        }
        val __isOpenAutoTagging = isOpenAutoTagging
        if (__isOpenAutoTagging == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (__isOpenAutoTagging) 1 else 0)
        }
        val __isAllowViewAllChats = isAllowViewAllChats
        if (__isAllowViewAllChats == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (__isAllowViewAllChats) 1 else 0)
        }
        val __isAllowCollectingData = isAllowCollectingData
        if (__isAllowCollectingData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (__isAllowCollectingData) 1 else 0)
        }
        val __isOpenChatbot = isOpenChatbot
        if (__isOpenChatbot == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (__isOpenChatbot) 1 else 0)
        }
        val __isOpenSmallTalk = isOpenSmallTalk
        if (__isOpenSmallTalk == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (__isOpenSmallTalk) 1 else 0)
        }
        val __isDefaultShopConfig = isDefaultShopConfig
        if (__isDefaultShopConfig == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (__isDefaultShopConfig) 1 else 0)
        }
        val __enableEmailChannel = enableEmailChannel
        if (__enableEmailChannel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (__enableEmailChannel) 1 else 0)
        }
        // emailAddress goes through writeString with no presence flag, like the other plain
        // strings, and is read back with a bare readString.
        out.writeString(emailAddress)
        val __isOwnerEmailAddress = isOwnerEmailAddress
        if (__isOwnerEmailAddress == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (__isOwnerEmailAddress) 1 else 0)
        }
        val __chatbotSceneSetting = chatbotSceneSetting
        if (__chatbotSceneSetting == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // After its presence flag, the chatbot scene setting writes its own fields, and
            // ChatbotSceneSetting.CREATOR must read them back exactly.
            __chatbotSceneSetting.writeToParcel(out, flags)
        }
        val __autoMessageSettings = autoMessageSettings
        // The auto-message settings use the same count-then-items layout as workingTimes.
        out.writeInt(__autoMessageSettings.size)
        __autoMessageSettings.forEach {
            it.writeToParcel(out, flags)
        }
        val __regionConfigData = regionConfigData
        // regionConfigData is written last, so it is also the last value createFromParcel reads. A
        // field added after it must be appended at the end of the reader's argument list and of
        // the constructor as well.
        if (__regionConfigData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            __regionConfigData.writeToParcel(out, flags)
        }
    }
}
