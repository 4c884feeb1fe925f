/*
 * Holds a seller's region configuration, with JSON keys set by the SerializedName annotations, and
 * writes it to and rebuilds it from an Android Parcel. Each nested config is written as an int
 * presence flag followed by that object's own parcel output: 1 means present and 0 means null. The
 * domain string is written directly. createFromParcel reads the same fields in the same order, so
 * the write order and the constructor argument order must stay in step.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerRegionConfigData(
    @SerializedName("function_list")
    val functionList: FunctionList? = null,
    @SerializedName("timezone")
    val timezone: Timezone? = null,
    @SerializedName("customized_config")
    val customizedConfig: SellerCustomizedConfig? = null,
    @SerializedName("language_config")
    val languageConfig: LanguageConfig? = null,
    @SerializedName("seller_domain")
    val sellerDomain: String? = null,
    @SerializedName("conversation_system_tag_config")
    val conversationSystemTagConfig: ConversationSystemTagConfig? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    /**
     * The block order is fixed, with sellerDomain between languageConfig and
     * conversationSystemTagConfig. createFromParcel reads it at that same position, so moving a
     * block without changing the reader shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (functionList != null) {
            dest.writeInt(1)
            functionList.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (timezone != null) {
            dest.writeInt(1)
            timezone.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (customizedConfig != null) {
            dest.writeInt(1)
            customizedConfig.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (languageConfig != null) {
            dest.writeInt(1)
            languageConfig.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // No flag is written for this string, because Parcel.writeString records a null itself and
        // readString gives it back as null.
        dest.writeString(sellerDomain)
        if (conversationSystemTagConfig != null) {
            dest.writeInt(1)
            conversationSystemTagConfig.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SellerRegionConfigData> {
        /**
         * Each readInt takes one presence flag. When the flag is 0 no payload follows, so the
         * nested CREATOR is skipped and the argument is null.
         */
        override fun createFromParcel(parcel: Parcel) = SellerRegionConfigData(
            if (parcel.readInt()== 0) null else FunctionList.CREATOR.createFromParcel(parcel),
            if (parcel.readInt()== 0) null else Timezone.CREATOR.createFromParcel(parcel),
            if (parcel.readInt()== 0) null else SellerCustomizedConfig.CREATOR.createFromParcel(parcel),
            if (parcel.readInt()== 0) null else LanguageConfig.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            if (parcel.readInt()== 0) null else ConversationSystemTagConfig.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<SellerRegionConfigData>(size)
    }
}
