/*
 * Records one conversation round keyed by conversation and log IDs. It holds an optional user
 * message and robot answer, a context string, string parameters, and lists of messages and
 * answers. It travels through Gson, Java serialisation and Android Parcels, and
 * CREATOR.createFromParcel reads back positionally what writeToParcel wrote, so both must list the
 * fields in the same order. Nested UserMessage and RobotAnswer values delegate to their own parcel
 * code, using 1 or 0 presence flags for the single ones and count prefixes for the lists.
 */
package brireza

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.LinkedHashMap
import com.google.gson.annotations.SerializedName

data class Round(@SerializedName("conversationID") val conversationID: String = "",
                 @SerializedName("logID") val logID: String = "",
                 @SerializedName("message") val message: UserMessage? = null,
                 @SerializedName("answer") val answer: RobotAnswer? = null,
                 @SerializedName("context") val context: String? = null,
                 @SerializedName("params") val params: Map<String, String> = emptyMap(),
                 @SerializedName("messages") val messages: List<UserMessage> = emptyList(),
                 @SerializedName("answers") val answers: List<RobotAnswer> = emptyList()) :
    Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Round> = object : Parcelable.Creator<Round> {
            // Both IDs are read with !!, so a null string in either slot throws.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Round = Round(
                conversationID = parcel.readString()!!,
                logID = parcel.readString()!!,
                message = parcel.readInt().takeIf { it != 0 }?.run { UserMessage.CREATOR.createFromParcel(parcel) },
                answer = parcel.readInt().takeIf { it != 0 }?.run { RobotAnswer.CREATOR.createFromParcel(parcel) },
                context = parcel.readString(),
                params = parcel.readInt().let { size ->
                    LinkedHashMap<String?, String?>(size).apply {
                        // Each repeat reads a key and then a value, matching the per-entry write
                        // order; the LinkedHashMap keeps parcel order, so size 2 reads four
                        // strings.
                        repeat(size) { put(parcel.readString(), parcel.readString()) }
                    } as Map<String, String>
                },
                messages = MutableList(parcel.readInt()) { UserMessage.CREATOR.createFromParcel(parcel) },
                answers = MutableList(parcel.readInt()) { RobotAnswer.CREATOR.createFromParcel(parcel) })

            override fun newArray(size: Int): Array<Round?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
        writeString(conversationID)
        writeString(logID)
        message.run {
            if (this != null) {
                writeInt(1)
                writeToParcel(parcel, flags)
            } else {
                writeInt(0)
            }
        }
        answer.run {
            if (this != null) {
                writeInt(1)
                writeToParcel(parcel, flags)
            } else {
                writeInt(0)
            }
        }
        writeString(context)
        // The map is written as its size followed by alternating key and value strings, in the
        // order its entries iterate.
        writeInt(params.size)
        for (pair in params.entries) {
            writeString(pair.key)
            writeString(pair.value)
        }
        writeInt(messages.size)
        for (message in messages) message.writeToParcel(parcel, flags)
        // answers is the last field, mirroring the final read in the creator.
        writeInt(answers.size)
        for (answer in answers) answer.writeToParcel(parcel, flags)
    }
}
