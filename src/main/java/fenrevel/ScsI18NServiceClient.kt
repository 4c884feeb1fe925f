/*
 * Declares two HTTP POST endpoints of an assist-chat service and the JSON request bodies they
 * take. A caller builds an AssistRequest from user, shop and conversation ids plus the new and
 * earlier messages, and posts it through assistTalk, getting a Call that wraps a BaseResponse of
 * AssistData. assistCallback posts an AssistCallbackRequest keyed by the same user, shop and
 * conversation ids, optionally with an answer id and rank. Keys on the wire come from the
 * SerializedName annotations, not from the property names.
 */
package fenrevel

import app.chat.model.MsgType
import base.Base
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import brireza.HistoryMessage
import brireza.UserMessage
import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.POST

interface ScsI18NServiceClient{

	/**
	* 获取智能助理回答
	*/
	@POST("/assist_chat/api/dialogue/assist-talk")
	fun assistTalk(@Body assistRequest: AssistRequest): Call<BaseResponse<AssistData>>

	/**
	* 智能助理回答回调
	*/
	@POST("/assist_chat/api/dialogue/assist-callback")
	fun assistCallback(@Body assistCallbackRequest: AssistCallbackRequest): Call<BaseResponse<Any>>


	/**
	 * Used only as a JSON body: unlike the brireza models it is neither Parcelable nor
	 * Serializable. userId, shopId, conversationId, source, region, msgType, messages and
	 * historyMessages have no default and must be supplied; the nullable rest may be omitted.
	 * msgType is the only property readable from outside the class.
	 */
	class AssistRequest(
		@SerializedName("userID")
		private val userId: String,

		@SerializedName("shopID")
		private val shopId: String,

		@SerializedName("conversationID")
		private val conversationId: String,

		@SerializedName("source")
		private val source: Long,

		@SerializedName("language")
		private val language: String? = null,

		@SerializedName("region")
		private val region: String,

		@SerializedName("msgType")
		val msgType: MsgType,

		@SerializedName("messages")
		private val messages: List<UserMessage>,

		@SerializedName("cID")
		private val cId: String? = null,

		@SerializedName("sellerLanguage")
		private val sellerLanguage: String? = null,

		@SerializedName("historyMessages")
		private val historyMessages: List<HistoryMessage>,

		@SerializedName("useNewAssist")
		private val useNewAssist: Boolean? = null,

		@SerializedName("ext")
		private val ext: String? = null,

		@SerializedName("base")
		private val base: Base? = null
	)
	{
		// List fields compare element by element. Two requests are therefore equal only if their
		// UserMessage and HistoryMessage lists match in order under those classes' own equals.
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is AssistRequest) return false
			if (this.userId != other.userId) return false
			if (this.shopId != other.shopId) return false
			if (this.conversationId != other.conversationId) return false
			if (this.source != other.source) return false
			if (this.language != other.language) return false
			if (this.region != other.region) return false
			if (this.msgType != other.msgType) return false
			if (this.messages != other.messages) return false
			if (this.cId != other.cId) return false
			if (this.sellerLanguage != other.sellerLanguage) return false
			if (this.historyMessages != other.historyMessages) return false
			if (this.useNewAssist != other.useNewAssist) return false
			if (this.ext != other.ext) return false
			if (this.base != other.base) return false
			return true
		}

		// Uses the same field order as equals, so equal requests hash alike; nullable fields
		// contribute 0 when absent.
		override fun hashCode(): Int {
			var result = userId.hashCode()
			result = 31 * result + shopId.hashCode()
			result = 31 * result + conversationId.hashCode()
			result = 31 * result + source.hashCode()
			result = 31 * result + (language?.hashCode() ?: 0)
			result = 31 * result + region.hashCode()
			result = 31 * result + msgType.hashCode()
			result = 31 * result + messages.hashCode()
			result = 31 * result + (cId?.hashCode() ?: 0)
			result = 31 * result + (sellerLanguage?.hashCode() ?: 0)
			result = 31 * result + historyMessages.hashCode()
			result = 31 * result + (useNewAssist?.hashCode() ?: 0)
			result = 31 * result + (ext?.hashCode() ?: 0)
			result = 31 * result + (base?.hashCode() ?: 0)
			return result
		}

		// Embeds the full messages and history lists, so the text grows with the length of the
		// conversation.
		override fun toString(): String {
			var result = "AssistRequest("
			result += "userID=$userId"
			result += ", "
			result += "shopID=$shopId"
			result += ", "
			result += "conversationID=$conversationId"
			result += ", "
			result += "source=$source"
			result += ", "
			result += "language=$language"
			result += ", "
			result += "region=$region"
			result += ", "
			result += "msgType=$msgType"
			result += ", "
			result += "messages=$messages"
			result += ", "
			result += "cID=$cId"
			result += ", "
			result += "sellerLanguage=$sellerLanguage"
			result += ", "
			result += "historyMessages=$historyMessages"
			result += ", "
			result += "useNewAssist=$useNewAssist"
			result += ", "
			result += "ext=$ext"
			result += ", "
			result += "base=$base"
			result += ")"
			return result
		}
	}
	/**
	 * Reuses the userID, shopID and conversationID keys from AssistRequest. rank and answerId are
	 * optional, and like AssistRequest it is not Parcelable.
	 */
	class AssistCallbackRequest(
		@SerializedName("userID")
		private val userId: String,

		@SerializedName("shopID")
		private val shopId: String,

		@SerializedName("conversationID")
		private val conversationId: String,

		@SerializedName("rank")
		private val rank: Long? = null,

		@SerializedName("answerID")
		private val answerId: String? = null,

		@SerializedName("base")
		private val base: Base? = null
	)
	{
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is AssistCallbackRequest) return false
			if (this.userId != other.userId) return false
			if (this.shopId != other.shopId) return false
			if (this.conversationId != other.conversationId) return false
			if (this.rank != other.rank) return false
			if (this.answerId != other.answerId) return false
			if (this.base != other.base) return false
			return true
		}

		/**
		 * A null rank, answerId or base each adds 0. For example, a request with only the three
		 * ids hashes to ((userId*31+shopId)*31+conversationId)*31*31*31 over the string hashes.
		 */
		override fun hashCode(): Int {
			var result = userId.hashCode()
			result = 31 * result + shopId.hashCode()
			result = 31 * result + conversationId.hashCode()
			result = 31 * result + (rank?.hashCode() ?: 0)
			result = 31 * result + (answerId?.hashCode() ?: 0)
			result = 31 * result + (base?.hashCode() ?: 0)
			return result
		}

		/**
		 * Labels use the wire key spellings, such as userID and answerID.
		 */
		override fun toString(): String {
			var result = "AssistCallbackRequest("
			result += "userID=$userId"
			result += ", "
			result += "shopID=$shopId"
			result += ", "
			result += "conversationID=$conversationId"
			result += ", "
			result += "rank=$rank"
			result += ", "
			result += "answerID=$answerId"
			result += ", "
			result += "base=$base"
			result += ")"
			return result
		}
	}
}
