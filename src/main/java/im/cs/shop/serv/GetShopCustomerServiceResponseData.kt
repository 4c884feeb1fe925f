/*
 * Holds a shop customer-service profile decoded from JSON by the Gson field names, and passes it
 * between Android components as a Parcelable, with Serializable as a second route. writeToParcel
 * writes the fields in declaration order, and the private Parcel constructor reads them back in
 * that same order, so the two must always change together. Each nullable value is preceded by an
 * int presence flag (0 absent, 1 present), booleans travel as 0/1 ints, and the list travels as a
 * count followed by its elements.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import im.cs.data.ReviewInfo

data class GetShopCustomerServiceResponseData(
    @SerializedName("im_customer_service_id") private val imCustomerServiceId: String = "",
    @SerializedName("nick_name") private val nickName: String = "",
    @SerializedName("avatar") private val avatar: String = "",
    @SerializedName("voice_alert") private val voiceAlert: Int = 0,
    @SerializedName("pop_alert") private val popAlert: Int = 0,
    @SerializedName("nick_name_review") private val nickNameReview: ReviewInfo? = null,
    @SerializedName("avatar_review") private val avatarReview: ReviewInfo? = null,
    @SerializedName("auto_translate_chat_box") private val autoTranslateChatBox: Boolean = false,
    @SerializedName("auto_translate_input_box") private val autoTranslateInputBox: Boolean = false,
    @SerializedName("auto_translate_show_locale") private val autoTranslateShowLocale: String = "",
    @SerializedName("auto_translate_translate_locale") private val autoTranslateTranslateLocale: String = "",
    @SerializedName("max_nick_name_length") private val maxNickNameLength: Int? = null, //限制个人昵称变更长度
    @SerializedName("is_allow_auto_sending") private val isAllowAutoSending: Boolean? = null,
    @SerializedName("is_first_login") private val isFirstLogin: Boolean? = null, // 是否首次登录
    @SerializedName("education_guidance_list") private val educationGuidanceList: List<Int> = emptyList() // 引导内容列表
) : Parcelable, Serializable {

    /**
     * Reads in exactly the order writeToParcel writes, so a reordered, added or dropped read
     * shifts every later field. Each !! on a string throws NullPointerException if that slot holds
     * a null string.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else ReviewInfo.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ReviewInfo.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readInt().let { size ->
            ArrayList<Int>(size).apply {
                repeat(size) {
                    add(parcel.readInt())
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imCustomerServiceId)
        parcel.writeString(nickName)
        parcel.writeString(avatar)
        parcel.writeInt(voiceAlert)
        parcel.writeInt(popAlert)
        // The flag is written before each optional value to mirror the constructor's reads. The
        // value itself is written only when present, so an absent field costs one int.
        parcel.writeInt(if (nickNameReview == null) 0 else 1)
        if (nickNameReview != null) {
            nickNameReview.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (avatarReview == null) 0 else 1)
        if (avatarReview != null) {
            avatarReview.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (autoTranslateChatBox) 1 else 0)
        parcel.writeInt(if (autoTranslateInputBox) 1 else 0)
        parcel.writeString(autoTranslateShowLocale)
        parcel.writeString(autoTranslateTranslateLocale)
        parcel.writeInt(if (maxNickNameLength == null) 0 else 1)
        if (maxNickNameLength != null) {
            parcel.writeInt(maxNickNameLength)
        }
        parcel.writeInt(if (isAllowAutoSending == null) 0 else 1)
        if (isAllowAutoSending != null) {
            parcel.writeInt(if (isAllowAutoSending) 1 else 0)
        }
        parcel.writeInt(if (isFirstLogin == null) 0 else 1)
        if (isFirstLogin != null) {
            parcel.writeInt(if (isFirstLogin) 1 else 0)
        }
        // Size goes first so the reader knows how many ints follow.
        parcel.writeInt(educationGuidanceList.size)
        educationGuidanceList.forEach { parcel.writeInt(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android runtime finds the static field that Parcelable requires. It
     * only forwards to the private constructor.
     */
    companion object CREATOR : Parcelable.Creator<GetShopCustomerServiceResponseData> {
        override fun createFromParcel(parcel: Parcel): GetShopCustomerServiceResponseData {
            return GetShopCustomerServiceResponseData(parcel)
        }

        override fun newArray(size: Int): Array<GetShopCustomerServiceResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
