/*
 * Ties a click action type to an optional button and its event data, and can be parceled or
 * serialized. All three fields are written with a presence int before them. The enum is stored by
 * its constant name and turned back with valueOf, and the other two delegate to their own
 * writeToParcel and CREATOR. Reading mirrors the writing order: type, button, data.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.ClickActionType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EventButton(
    @field:SerializedName("event_type") val eventType: ClickActionType? = null,
    @field:SerializedName("button") val button: Button? = null,
    @field:SerializedName("event_data") val eventData: EventBtnData? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        when (eventType) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                // The enum is stored by name, not ordinal, so reordering the constants keeps old
                // parcels readable. Renaming a constant does not.
                out.writeString(eventType.name)
            }
        }
        when (button) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                button.writeToParcel(out, flags)
            }
        }
        when (eventData) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                eventData.writeToParcel(out, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<EventButton> {
        /**
         * Reads type, button and event data in the order writeToParcel wrote them, each behind its
         * flag.
         */
        override fun createFromParcel(parcel: Parcel): EventButton {
            val eventType: ClickActionType? = when (parcel.readInt()) {
                0 -> null
                else -> ClickActionType.valueOf(parcel.readString()!!)
            }
            val button: Button? = when (parcel.readInt()) {
                0 -> null
                else -> Button.CREATOR.createFromParcel(parcel)
            }
            val eventData: EventBtnData? = when (parcel.readInt()) {
                0 -> null
                else -> EventBtnData.CREATOR.createFromParcel(parcel)
            }

            return EventButton(
                eventType,
                button,
                eventData
            )
        }

        override fun newArray(size: Int): Array<EventButton?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventButton> = Creator()
    }
}
