/*
 * Describes one element with localized-key and display fields, frontend rules, options and nested
 * sub-elements, read from JSON by Gson through the SerializedName keys and passed between Android
 * components as a Parcelable or Serializable. writeToParcel flattens the fields in a fixed order,
 * and Creator.createFromParcel reads them back in exactly that order. Any change to one side must
 * be made to the other, or every later field is read from the wrong bytes. Sub-elements go through
 * the same two methods recursively, so a whole tree travels in one parcel.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and JSON keys
 * that are absent keep these defaults.
 */
data class Element(
    @field:SerializedName("element") val element: String? = null,
    @field:SerializedName("icon_url") val iconUrl: String? = null,
    @field:SerializedName("icon_url_dark") val iconUrlDark: String? = null,
    @field:SerializedName("starling_key") val starlingKey: String? = null,
    @field:SerializedName("style_type") val styleType: String? = null,
    @field:SerializedName("frontend_rule_list") val frontendRuleList: List<FrontendRule> = emptyList(),
    @field:SerializedName("display_tag") val displayTag: String? = null,
    @field:SerializedName("param_name") val paramName: String? = null,
    @field:SerializedName("option_list") val optionList: List<Option> = emptyList(),
    @field:SerializedName("placeholder_starling_key") val placeholderStarlingKey: String? = null,
    @field:SerializedName("sub_element_list") val subElementList: List<Element> = emptyList(),
    @field:SerializedName("display_name") val displayName: String? = null,
    @field:SerializedName("placeholder_display_name") val placeholderDisplayName: String? = null,
    @field:SerializedName("need_encryption") val needEncryption: Boolean? = null,
    @field:SerializedName("notification_url") val notificationUrl: String? = null,
    @field:SerializedName("configuration") val configuration: String? = null,
    @field:SerializedName("description") val description: String? = null,
    @field:SerializedName("inner_style_type") val innerStyleType: Long? = null,
    @field:SerializedName("inner_configuration") val innerConfiguration: InnerConfiguration? = null
) : Parcelable, Serializable {
    // A return of 0 means no special contents such as file descriptors are declared.
    override fun describeContents(): Int {
        return 0
    }

    // Strings go through writeString, which carries null itself. The Long, the Boolean and the
    // nested InnerConfiguration get a separate presence int first.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(element)
        out.writeString(iconUrl)
        out.writeString(iconUrlDark)
        out.writeString(starlingKey)
        out.writeString(styleType)
        // Each list is written as its size followed by every item inline, with no per-item flag.
        // For example, two rules write 2, then all of rule one's fields, then all of rule two's.
        out.writeInt(frontendRuleList.size)
        frontendRuleList.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(displayTag)
        out.writeString(paramName)
        out.writeInt(optionList.size)
        optionList.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(placeholderStarlingKey)
        // Each sub-element recurses into this method, so the tree is written depth-first: a
        // child's whole subtree comes before its next sibling.
        out.writeInt(subElementList.size)
        subElementList.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(displayName)
        out.writeString(placeholderDisplayName)
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        when (needEncryption) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                // The flag and the value are two ints. For example, false writes 1 then 0, true
                // writes 1 then 1, and null writes only 0.
                out.writeInt(if (needEncryption) 1 else 0)
            }
        }
        out.writeString(notificationUrl)
        out.writeString(configuration)
        out.writeString(description)
        when (innerStyleType) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeLong(innerStyleType)
            }
        }
        when (innerConfiguration) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                // The nested object's fields follow its flag directly in the same parcel.
                innerConfiguration.writeToParcel(out, flags)
            }
        }
    }

    // Reads fields in the order writeToParcel wrote them and builds a new Element.
    class Creator : Parcelable.Creator<Element> {
        override fun createFromParcel(parcel: Parcel): Element {
            val element: String? = parcel.readString()
            val iconUrl: String? = parcel.readString()
            val iconUrlDark: String? = parcel.readString()
            val starlingKey: String? = parcel.readString()
            val styleType: String? = parcel.readString()
            // The count read here tells the loop how many items follow. It also presizes the
            // ArrayList, so a count of 0 gives an empty list.
            val frontendRuleListSize = parcel.readInt()
            val frontendRuleList = ArrayList<FrontendRule>(frontendRuleListSize).apply {
                for (i in 0 until frontendRuleListSize) {
                    this@apply += FrontendRule.CREATOR.createFromParcel(parcel)
                }
            }
            val displayTag: String? = parcel.readString()
            val paramName: String? = parcel.readString()
            val optionListSize = parcel.readInt()
            val optionList = ArrayList<Option>(optionListSize).apply {
                for (i in 0 until optionListSize) {
                    this@apply += Option.CREATOR.createFromParcel(parcel)
                }
            }
            val placeholderStarlingKey: String? = parcel.readString()
            val subElementListSize = parcel.readInt()
            val subElementList = ArrayList<Element>(subElementListSize).apply {
                for (i in 0 until subElementListSize) {
                    // Goes through the companion CREATOR, so each nested element is read by this
                    // same method.
                    this@apply += CREATOR.createFromParcel(parcel)
                }
            }
            val displayName: String? = parcel.readString()
            val placeholderDisplayName: String? = parcel.readString()
            // Any nonzero flag means a value follows. The second int maps 0 to false and any other
            // value to true.
            val needEncryption: Boolean? = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt() != 0
            }
            val notificationUrl: String? = parcel.readString()
            val configuration: String? = parcel.readString()
            val description: String? = parcel.readString()
            val innerStyleType: Long? = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readLong()
            }
            val innerConfiguration: InnerConfiguration? = when (parcel.readInt()) {
                0 -> null
                else -> InnerConfiguration.CREATOR.createFromParcel(parcel)
            }

            // Arguments are positional, so they must stay in the constructor's declared order.
            return Element(
                element,
                iconUrl,
                iconUrlDark,
                starlingKey,
                styleType,
                frontendRuleList,
                displayTag,
                paramName,
                optionList,
                placeholderStarlingKey,
                subElementList,
                displayName,
                placeholderDisplayName,
                needEncryption,
                notificationUrl,
                configuration,
                description,
                innerStyleType,
                innerConfiguration
            )
        }

        override fun newArray(size: Int): Array<Element?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which is where Android's Parcel looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Element> = Creator()
    }
}
