/*
 * Request body listing the conversation short ids whose meta info is fetched in one batch call;
 * the list is its only parcelled field.
 */
package velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MGetConversationMetaInfoRequest(
    @SerializedName("conversationShortIdList")
    private val conversationShortIdList: List<String> = emptyList()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // 使用writeStringList方法写入List<String>类型
        out.writeStringList(conversationShortIdList)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MGetConversationMetaInfoRequest> = RequestCreator()
    }

    class RequestCreator : Parcelable.Creator<MGetConversationMetaInfoRequest> {
        override fun createFromParcel(parcel: Parcel): MGetConversationMetaInfoRequest {
            return MGetConversationMetaInfoRequest(
                // 使用createStringArrayList方法读取List<String>类型
                conversationShortIdList = parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<MGetConversationMetaInfoRequest?> {
            return arrayOfNulls(size)
        }
    }
}
