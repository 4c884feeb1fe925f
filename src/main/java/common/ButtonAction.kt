/*
 * Pairs an optional post-action type with optional action details, with JSON keys mapped by Gson
 * and the object carried in parcels. Both properties are var, so they can be reassigned after
 * construction. Each is written as a 0/1 presence flag followed by the enum name or the nested
 * parcel data, and both are read back in the same order.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.PostActionType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ButtonAction(
    @SerializedName("button_action_type") var buttonActionType: PostActionType? = null,
    @SerializedName("button_action_info") var buttonActionInfo: ButtonActionInfo? = null
): Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
        (if (parcel.readInt() == 0) null else PostActionType.valueOf(parcel.readString()!!)),
        with(parcel) { if (readInt() == 0) null else ButtonActionInfo.CREATOR.createFromParcel(this)}
    )
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The var properties are copied into locals because Kotlin cannot smart-cast a mutable
        // property to non-null, and the non-null else branches rely on that cast.
        when (val actionType = buttonActionType) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeString(actionType.name)
            }
        }

        val actionInfo = buttonActionInfo
        if (actionInfo == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            actionInfo.writeToParcel(dest, flags)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ButtonAction> = object : Parcelable.Creator<ButtonAction> {
            override fun createFromParcel(source: Parcel) = ButtonAction(source)
            override fun newArray(size: Int) = arrayOfNulls<ButtonAction>(size)
        }
    }

}
