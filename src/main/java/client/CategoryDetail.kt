/*
 * Describes a message category as a tree. Each node holds a type number, name, flags, an optional
 * count, description and focus flag, and child nodes of the same type. Gson fills it from JSON.
 * writeToParcel and CREATOR.createFromParcel copy it through a Parcel in one fixed field order,
 * recursing into the children.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CategoryDetail(

	@field:SerializedName("msg_category_type")
	val msgCategoryType: Long = 0,

	@field:SerializedName("msg_category_type_name")
	val msgCategoryTypeName: String = "",

	@field:SerializedName("has_new_message")
	val hasNewMessage: Boolean = false,

	@field:SerializedName("children")
	val children: List<CategoryDetail> = emptyList(),

	@field:SerializedName("has_subscribed")
	val hasSubscribed: Boolean = false,

	@field:SerializedName("new_message_count")
	val newMessageCount: Long? = null,

	@field:SerializedName("msg_category_type_desc")
	val msgCategoryTypeDesc: String? = null,

	@field:SerializedName("has_focus")
	val hasFocus: Boolean? = null
) : Parcelable, Serializable {

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(
		parcel: Parcel,
		flags: Int
	) {
		with(parcel) {
			writeLong(msgCategoryType)
			writeString(msgCategoryTypeName)
			// Booleans are stored as the int 1 or 0 and read back as value != 0.
			writeInt(if (hasNewMessage) 1 else 0)
			// The child count precedes the children. Each child writes its own fields and subtree
			// inline, so the reader can rebuild the nesting.
			writeInt(children.size)
			children.forEach { it.writeToParcel(parcel, flags) }
			writeInt(if (hasSubscribed) 1 else 0)
			// A nullable Long or Boolean uses a presence int: 0 alone for null, or 1 followed by
			// the value. For example, newMessageCount 5 writes 1, then 5L.
			newMessageCount.let {
				if (it == null) writeInt(0)
				else {
					writeInt(1)
					writeLong(it)
				}
			}
			writeString(msgCategoryTypeDesc)
			hasFocus.let {
				if (it == null) writeInt(0)
				else {
					writeInt(1)
					writeInt(if (it) 1 else 0)
				}
			}
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CategoryDetail> = object : Parcelable.Creator<CategoryDetail> {
			override fun createFromParcel(parcel: Parcel): CategoryDetail {
				with(parcel) {
					return CategoryDetail(
						readLong(),
						readString()!!,
						readInt() != 0,
						MutableList(readInt()) { CREATOR.createFromParcel(parcel) },
						readInt() != 0,
						if (readInt() == 0) null else readLong(),
						readString(),
						if (readInt() == 0) null else readInt() != 0
					)
				}
			}

			override fun newArray(size: Int): Array<CategoryDetail?> {
				return arrayOfNulls(size)
			}
		}
	}
}
