/*
 * Bundles five nullable strings (preLogId, messageId, answerId, query, messageTime) so they can be
 * passed as a Parcel, through Java serialization, or as JSON under the capitalised Gson keys. The
 * parcel holds no field names, so writeToParcel and ContextCreator must keep the same five-string
 * order. equals and hashCode cover all five fields.
 */
package brireza

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Context(
	@SerializedName("PreLogId")
	private val preLogId: String? = null,

	@SerializedName("MessageId")
	private val messageId: String? = null,

	@SerializedName("AnswerId")
	private val answerId: String? = null,

	@SerializedName("Query")
	private val query: String? = null,

	@SerializedName("MessageTime")
	private val messageTime: String? = null
): Parcelable, Serializable{
	/**
	 * This order is the parcel layout: preLogId first, messageTime last. Null values are written
	 * as null and read back as null.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(this.preLogId)
		parcel.writeString(this.messageId)
		parcel.writeString(this.answerId)
		parcel.writeString(this.query)
		parcel.writeString(this.messageTime)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Context> = ContextCreator()
	}

	class ContextCreator : Parcelable.Creator<Context>{
		override fun createFromParcel(parcel: Parcel): Context {
			return Context(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString()
			)
		}
		override fun newArray(size: Int): Array<Context?> {
			return arrayOfNulls(
				size
			)
		}
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Context) return false
		if (this.preLogId != other.preLogId) return false
		if (this.messageId != other.messageId) return false
		if (this.answerId != other.answerId) return false
		if (this.query != other.query) return false
		if (this.messageTime != other.messageTime) return false
		return true
	}

	/**
	 * Null fields add 0. For example, a Context with only query set hashes to query.hashCode() *
	 * 31: the first three steps leave 0, query adds its hash, and the last step multiplies by 31.
	 */
	override fun hashCode(): Int {
		var result = preLogId?.hashCode() ?: 0
		result = 31 * result + (messageId?.hashCode() ?: 0)
		result = 31 * result + (answerId?.hashCode() ?: 0)
		result = 31 * result + (query?.hashCode() ?: 0)
		result = 31 * result + (messageTime?.hashCode() ?: 0)
		return result
	}

	/**
	 * Labels use the JSON key spellings rather than the property names.
	 */
	override fun toString(): String {
		var result = "Context("
		result += "PreLogId=$preLogId"
		result += ", "
		result += "MessageId=$messageId"
		result += ", "
		result += "AnswerId=$answerId"
		result += ", "
		result += "Query=$query"
		result += ", "
		result += "MessageTime=$messageTime"
		result += ")"
		return result
	}
}
