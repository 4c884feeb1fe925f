/*
 * Represents one history entry (id, message type, optional sender role, optional content) that can
 * be passed as a Parcel, serialized, or sent as JSON. Enums are parcelled by their name and
 * restored with valueOf. The optional role is preceded by a 0/1 presence flag.
 * HistoryMessageCreator must therefore read fields in the same order writeToParcel wrote them.
 */
package brireza

import android.os.Parcel
import android.os.Parcelable
import app.chat.model.MsgType
import app.chat.model.Role
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HistoryMessage(
	@SerializedName("messageId")
	private val messageId: String = "",

	@SerializedName("messageType")
	private val messageType: MsgType = MsgType.MSG_TYPE_TEXT,

	@SerializedName("senderRole")
	private val senderRole: Role? = null,

	@SerializedName("content")
	private val content: String? = null
): Parcelable, Serializable{
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// messageId and messageType are never null, which is what lets the reader apply !! to
		// their strings.
		parcel.writeString(this.messageId)
		parcel.writeString(this.messageType.name)
		if(this.senderRole == null){
			parcel.writeInt(0)
		}else{
			parcel.writeInt(1)
			parcel.writeString(this.senderRole.name)
		}
		parcel.writeString(this.content)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<HistoryMessage> = HistoryMessageCreator()
	}

	class HistoryMessageCreator : Parcelable.Creator<HistoryMessage>{
		override fun createFromParcel(parcel: Parcel): HistoryMessage {
			return HistoryMessage(
				parcel.readString()!!,
				parcel.readString().let{
					// valueOf throws IllegalArgumentException if the stored name matches no
					// MsgType constant, for example after a constant is renamed.
					MsgType.valueOf(it!!)
				},
				parcel.readInt().let{
					// Flag 0 means no role name was written, so nothing more is read for this
					// field.
					if(it == 0){
						null
					}else{
						parcel.readString().let{
							Role.valueOf(it!!)
						}
					}
				},
				parcel.readString()
			)
		}
		override fun newArray(size: Int): Array<HistoryMessage?> {
			return arrayOfNulls(
				size
			)
		}
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is HistoryMessage) return false
		if (this.messageId != other.messageId) return false
		if (this.messageType != other.messageType) return false
		if (this.senderRole != other.senderRole) return false
		if (this.content != other.content) return false
		return true
	}

	override fun hashCode(): Int {
		// messageId and messageType are non-null and hashed directly; only role and content fall
		// back to 0.
		var result = messageId.hashCode()
		result = 31 * result + messageType.hashCode()
		result = 31 * result + (senderRole?.hashCode() ?: 0)
		result = 31 * result + (content?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		var result = "HistoryMessage("
		result += "messageId=$messageId"
		result += ", "
		result += "messageType=$messageType"
		result += ", "
		result += "senderRole=$senderRole"
		result += ", "
		result += "content=$content"
		result += ")"
		return result
	}
}
