/*
 * Bundles a filter choice: a display name, a list of category trees, an optional choice style and
 * recommended categories, all mapped from JSON by Gson. writeToParcel emits the name, a counted
 * list of Category trees, a presence flag with the style's enum name, and then a second counted
 * list. The creator reads everything back in that exact sequence and hands each category to
 * Category.CREATOR.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.ChoiceType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CategoryFilterChoice (
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("category_list")
    val categoryList: List<Category> = listOf(),
    @SerializedName("choice_style")
    val choiceStyle: ChoiceType? = null,
    @SerializedName("recommend_choices")
    val recommendChoices: List<Category> = listOf()
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(categoryList.size)
        for (i in 0 until categoryList.size) {
            categoryList[i].writeToParcel(out, flags)
        }
        // A null style writes only 0, so the reader must skip the string read in that case.
        if (choiceStyle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(choiceStyle.name)
        }
        out.writeInt(recommendChoices.size)
        for (i in 0 until recommendChoices.size) {
            recommendChoices[i].writeToParcel(out, flags)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryFilterChoice> = CategoryFilterChoiceCreator()

        @Suppress("UNCHECKED_CAST")
        class CategoryFilterChoiceCreator : Parcelable.Creator<CategoryFilterChoice> {
            // Each list's count is read just before its items, so the style flag sits between the
            // two lists. Reordering either side shifts every field that follows.
            // ChoiceType.valueOf throws if the stored name matches no constant.
            override fun createFromParcel(parcel: Parcel): CategoryFilterChoice {

                return CategoryFilterChoice (
                    parcel.readString(),
                    (mutableListOf<Category>().apply {
                        for (i in 0 until parcel.readInt()) {
                            add(Category.CREATOR.createFromParcel(parcel))
                        }
                    }) as List<Category>,
                    (if (parcel.readInt() == 0) null else ChoiceType.valueOf(parcel.readString()!!)),
                    (mutableListOf<Category>().apply {
                        for (i in 0 until parcel.readInt()) {
                            add(Category.CREATOR.createFromParcel(parcel))
                        }
                    }) as List<Category>
                )
            }

            override fun newArray(size: Int): Array<CategoryFilterChoice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
