/*
 * Holds one greeting question entry, made of a title, sort order, content type and content, read
 * from JSON and copied through a Parcel. Strings go through writeString/readString, which carry
 * null on their own. The two nullable Ints each use a 0/1 presence flag before the value.
 * createFromParcel reads in exactly the order writeToParcel writes.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GreetingQuestion(
	/**
	 * 标题
	 */
	@SerializedName("title")
	val title: String? = null,
	/**
	 * 排序编号
	 */
	@SerializedName("order")
	val order: Int? = null,
	/**
	 * 问候语引导用户回复的内容格式
	 */
	@SerializedName("content_type")
	val contentType: Int? = null,
	/**
	 * 问候语引导用户回复的内容
	 */
	@SerializedName("greet_content")
	val greetContent: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // Order 3 writes 1 and then 3, while a null order writes only 0, so the reader must not
        // read a value after a 0 flag.
        if (order == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(order)
        }
        if (contentType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(contentType)
        }
        dest.writeString(greetContent)
    }

    companion object CREATOR : Parcelable.Creator<GreetingQuestion> {
        override fun createFromParcel(source: Parcel): GreetingQuestion {
            val title = source.readString()
            // The flag read here decides whether the next int belongs to order; reading it
            // unconditionally would misalign contentType and greetContent.
            val order = if (source.readInt() == 0) null else source.readInt()
            val contentType = if (source.readInt() == 0) null else source.readInt()
            val greetContent = source.readString()
            return GreetingQuestion(
                title = title,
                order = order,
                contentType = contentType,
                greetContent = greetContent
            )
        }

        override fun newArray(size: Int): Array<GreetingQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
