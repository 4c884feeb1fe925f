/*
 * Describes how one form field is shown and filled: its value, several text labels and three
 * optional boolean switches, which Gson reads from JSON keys that match the property names. The
 * parcel layout interleaves strings and flagged booleans in declaration order, and
 * createFromParcel mirrors it exactly. Configuration nests this layout inside its own parcel, so
 * any change here also changes how Configuration parcels are read.
 */
package com.selralin.seller.business.linkaccount.page.official_account_new_c2b_page.vm.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FormItemProps(
    @field:SerializedName("value")
    val value: String? = null,
    @field:SerializedName("disable")
    val disable: Boolean? = null,
    @field:SerializedName("required")
    val required: Boolean? = null,
    @field:SerializedName("tooltipContent")
    val tooltipContent: String? = null,
    @field:SerializedName("hidden")
    val hidden: Boolean? = null,
    @field:SerializedName("description")
    val description: String? = null,
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("placeholder")
    val placeholder: String? = null
) : Parcelable, Serializable {

    /**
     * The layout is value, disable, required, tooltipContent, hidden, description, title,
     * placeholder. Example: disable = true, required = null and hidden = false give the ints 1,1,
     * then 0, then 1,0, placed between the strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        // Nullable booleans are preceded by a presence flag (0 = null, 1 = present)
        if (disable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean is written as 1 or 0, and on reading any nonzero int counts as true.
            parcel.writeInt(if (disable) 1 else 0)
        }
        if (required == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (required) 1 else 0)
        }
        parcel.writeString(tooltipContent)
        if (hidden == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hidden) 1 else 0)
        }
        parcel.writeString(description)
        parcel.writeString(title)
        parcel.writeString(placeholder)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FormItemProps> {
        /**
         * A flag of 0 yields null and skips the value int. Otherwise the next int is compared with
         * 0. This keeps each of the three booleans tri-state (null, false or true) across the
         * round trip.
         */
        override fun createFromParcel(parcel: Parcel): FormItemProps {
            return FormItemProps(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FormItemProps?> {
            return arrayOfNulls(size)
        }
    }
}
