/*
 * Describes a matched conversation with its messages, search scope, highlight text, participants
 * and extra key-value data, for Gson decoding and Parcelable transfer. Strings are written
 * directly. The message list and the ext map are each written as a count followed by their
 * entries, and the scope is written as its enum constant name. createFromParcel reads the same
 * sequence back and asserts non-null for every string, which the writer upholds because each
 * String field here is non-nullable.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.SearchScope
import java.io.Serializable
import java.util.LinkedHashMap
import com.google.gson.annotations.SerializedName

data class MatchConversation(
    @SerializedName("conv_short_id") val convShortId: String = "",
    @SerializedName("conv_type") val convType: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("source_url") val sourceUrl: String = "",
    @SerializedName("icon_url") val iconUrl: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("msgs") val msgs: List<MatchMessage> = emptyList(),
    @SerializedName("search_from_type") val searchFromType: SearchScope = SearchScope.UNDEFINED,
    @SerializedName("highLight") val highLight: String = "",
    @SerializedName("curParticipants") val curParticipants: List<String> = emptyList(),
    @SerializedName("ext") val ext: Map<String, String> = emptyMap()
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(convShortId)
        parcel.writeInt(convType)
        parcel.writeString(title)
        parcel.writeString(sourceUrl)
        parcel.writeString(iconUrl)
        parcel.writeString(content)
        parcel.writeInt(msgs.size)
        msgs.forEach {
            it.writeToParcel(parcel, flags)
        }
        // The reader decodes this name with SearchScope.valueOf, which throws for any name that is
        // not one of the enum's constants.
        parcel.writeString(searchFromType.name)
        parcel.writeString(highLight)
        // On the read side, createStringArrayList is paired with this call.
        parcel.writeStringList(curParticipants)
        parcel.writeInt(ext.size)
        // Each entry writes its key and then its value, so a map of two entries writes 2 followed
        // by four strings. Reading into a LinkedHashMap keeps that iteration order.
        ext.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MatchConversation> {
        override fun createFromParcel(parcel: Parcel): MatchConversation {
            return MatchConversation(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        ArrayList<MatchMessage>().also { list ->
              (0 until  parcel.readInt()).forEach { _ ->
                list.add(MatchMessage.CREATOR.createFromParcel(parcel))
              }
            },
        searchFromType = SearchScope.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        LinkedHashMap<String, String>().also { map ->
              (0 until  parcel.readInt()).forEach { _ ->
                      map[parcel.readString()!!] = parcel.readString()!!
                   }
                }
      )
  }

        override fun newArray(size: Int): Array<MatchConversation?> {
            return arrayOfNulls(size)
        }
    }

}
