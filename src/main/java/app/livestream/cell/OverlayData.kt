/*
 * Immutable title, content and action string, with value equality over all three.
 */
package app.livestream.cell

/**
 * 贴层
 *
 * @property title 标题
 * @property content 内容
 * @property action 点击动作
 */
class OverlayData(val title: CharSequence, val content: CharSequence, val action: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverlayData) return false
        // CharSequence fields compare with the left side's equals, so a String title never equals
        // a non-String CharSequence with the same characters, because String.equals requires a
        // String.
        if (title != other.title) return false
        if (content != other.content) return false
        if (action != other.action) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "OverlayData(title=$title, content=$content, action=$action)"
    }


}
