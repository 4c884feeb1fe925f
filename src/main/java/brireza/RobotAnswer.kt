/*
 * Represents one robot answer: an answer type, optional knowledge info, answer ID, context and
 * main strategy, plus tag, payload and display-tag lists, serialisable through Gson, Java
 * serialisation and Android Parcels. writeToParcel and CREATOR.createFromParcel share one parcel
 * layout. The enum name comes first, nullable nested objects go as a 1 or 0 flag plus their own
 * data, and lists go as a count plus elements. Each Payload is written by its own writeToParcel.
 * Parcel reads are positional, so both methods must keep the same field order.
 */
package brireza

import android.os.Parcel
import android.os.Parcelable
import app.chat.model.AnswerType
import java.io.Serializable
import knowledge_base.Tag
import com.google.gson.annotations.SerializedName

data class RobotAnswer(@SerializedName("type") val type: AnswerType = AnswerType.ANSWER_TYPE_RESERVED,
                       @SerializedName("knowledge") val knowledge: KnowledgeInfo? = null,
                       @SerializedName("answerId") val answerId: String? = null,
                       @SerializedName("tags") val tags: List<Tag> = emptyList(),
                       @SerializedName("context") val context: Context? = null,
                       @SerializedName("payloads") val payloads: List<Payload> = emptyList(),
                       @SerializedName("mainStrategy") val mainStrategy: Strategy? = null,
                       @SerializedName("displayTag") val displayTag: List<Tag> = emptyList()) :
    Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RobotAnswer> = object : Parcelable.Creator<RobotAnswer> {
            // Mirrors writeToParcel step by step; MutableList(n) calls the creator n times, so
            // each count must be followed by exactly n encoded elements.
            override fun createFromParcel(parcel: Parcel): RobotAnswer = RobotAnswer(
                type = AnswerType.valueOf(parcel.readString()!!),
                knowledge = parcel.readInt().takeIf { it != 0 }?.run { KnowledgeInfo.CREATOR.createFromParcel(parcel) },
                answerId = parcel.readString(),
                tags = MutableList(parcel.readInt()) { Tag.CREATOR.createFromParcel(parcel) },
                context = parcel.readInt().takeIf { it != 0 }?.run { Context.CREATOR.createFromParcel(parcel) },
                payloads = MutableList(parcel.readInt()) { Payload.CREATOR.createFromParcel(parcel) },
                mainStrategy = parcel.readInt().takeIf { it != 0 }?.run { Strategy.CREATOR.createFromParcel(parcel) },
                displayTag = MutableList(parcel.readInt()) { Tag.CREATOR.createFromParcel(parcel) })

            override fun newArray(size: Int): Array<RobotAnswer?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
        writeString(type.name)
        knowledge.run {
            if (this != null) {
                writeInt(1)
                writeToParcel(parcel, flags)
            } else {
                writeInt(0)
            }
        }
        writeString(answerId)
        writeInt(tags.size)
        for (tag in tags) tag.writeToParcel(parcel, flags)
        context.run {
            if (this != null) {
                writeInt(1)
                writeToParcel(parcel, flags)
            } else {
                writeInt(0)
            }
        }
        // Payloads carry their own flags and tag lists inside this stream, so two payloads write 2
        // followed by both full encodings back to back.
        writeInt(payloads.size)
        for (payload in payloads) payload.writeToParcel(parcel, flags)
        mainStrategy.run {
            if (this != null) {
                writeInt(1)
                writeToParcel(parcel, flags)
            } else {
                writeInt(0)
            }
        }
        // displayTag goes last, matching the final field read by the creator.
        writeInt(displayTag.size)
        for (tag in displayTag) tag.writeToParcel(parcel, flags)
    }
}
