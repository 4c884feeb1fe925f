/*
 * Turns bracketed tokens such as "[smile]" into image spans, with drawables from the shared
 * provider holder. Tokens the provider can't draw stay as plain text. replaceEmojisIn rewrites a
 * TextView in place, and uses findEmojis to skip the work when the view's current spans already
 * match. parseEmojis instead returns a new spanned copy sized to a height the caller gives.
 */
package emoji

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

import java.util.ArrayList
import java.util.regex.Pattern

object EmojiParser {
    /**
     * Matches "[", then one or more characters other than brackets, then "]". In "[a[b]" only
     * "[b]" matches.
     */
    private var emojiPattern: Pattern = Pattern.compile("(\\[)([^\\[\\]]+)(])")
    /**
     * Set while replaceEmojisIn runs, so a nested call, such as one fired by the text change it
     * makes, returns at once. Every exit path clears it.
     */
    private var inProgress = false

    fun replaceEmojisIn(textView: TextView) {
        if (inProgress) {
            return
        }
        inProgress = true
        val text = textView.text
        val emojisFound = findEmojis(textView.context, text.toString())
        val emojisFoundSize = emojisFound.size

        if (TextUtils.isEmpty(text)) {
            inProgress = false
            return
        }
        val ssb = SpannableString(text)
        val emojiSpans = ssb.getSpans(0, text.length, EmojiSpan::class.java)
        if (emojisFoundSize <= 0 && (emojiSpans == null || emojiSpans.isEmpty())) {
            inProgress = false
            return
        }
        // Spans are removed only from the copy, so an early return leaves the view untouched. A
        // change in span count, or in any token text compared in order, forces a rebuild.
        if (emojiSpans != null && emojiSpans.isNotEmpty()) {
            var different = emojiSpans.size != emojisFoundSize
            val spansIterator = emojiSpans.size
            for (i in 0 until spansIterator) {
                val imageSpan = emojiSpans[i]
                ssb.removeSpan(imageSpan)
                if (i < emojisFoundSize) {
                    different = different || !TextUtils.equals(imageSpan.getText(), emojisFound[i])
                }
            }
            if (!different) {
                inProgress = false
                return
            }
        }

        val isEditText = textView is EditText
        val selStart = if (isEditText) textView.getSelectionStart() else 0

        val emojiProvider = EmojiProviderHolder.getInstance()
        val matcher = emojiPattern.matcher(text)

        while (matcher.find()) {
            val startPosition = matcher.start()
            val endPosition = matcher.end()
            val emojiText = matcher.group()
            val drawable = emojiProvider.loadDrawable(textView.context, emojiText)
            if (drawable != null) {
                // Height follows the line height and width keeps the aspect ratio, rounded. A
                // 64x48 drawable at line height 30 gets 30 * 1.333 + 0.5 = 40.5, so it is 40 wide.
                val height = textView.getLineHeight()
                val aspectRatio = drawable.intrinsicWidth / drawable.intrinsicHeight.toFloat()
                val width = (height * aspectRatio + 0.5f).toInt()
                drawable.setBounds(0, 0, width, height)

                // The token length, 7 for "[smile]", lets the span later detect a range that no
                // longer matches it.
                val span = EmojiSpan(drawable, endPosition - startPosition, emojiText)

                ssb.setSpan(span, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // A cursor strictly inside a replaced token is moved to the token's end.
                if (selStart > startPosition && selStart < endPosition && isEditText) {
                    (textView as EditText).setSelection(endPosition)
                }
            }
        }

        if (isEditText) {
            textView.editableText?.replace(0, text.length, ssb)
        } else {
            textView.setText(ssb)
        }
        inProgress = false
    }

    /**
     * Has no re-entry guard or span comparison, and the caller sets the emoji height.
     */
    fun parseEmojis(context: Context?, text: CharSequence?, height: Int): CharSequence {
        val emojiProvider = EmojiProviderHolder.getInstance()
        val matcher = emojiPattern.matcher(text)
        val ssb = SpannableString(text)
        while (matcher.find()) {
            val startPosition = matcher.start()
            val endPosition = matcher.end()
            val emojiText = matcher.group()
            val drawable = emojiProvider.loadDrawable(context, emojiText)
            if (drawable != null) {
                val aspectRatio = drawable.intrinsicWidth / drawable.intrinsicHeight.toFloat()
                val width = (height * aspectRatio + 0.5f).toInt()
                drawable.setBounds(0, 0, width, height)

                val span = EmojiSpan(drawable, endPosition - startPosition, emojiText)

                ssb.setSpan(span, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return ssb
    }

    /**
     * Returns the drawable tokens in order of appearance, with duplicates kept. Returns an empty
     * list for a null context or empty text.
     */
    fun findEmojis(context: Context?, text: String?): List<String> {
        if (context == null || TextUtils.isEmpty(text)) {
            return ArrayList()
        }
        val emojis = ArrayList<String>()
        val matcher = emojiPattern.matcher(text)

        while (matcher.find()) {
            val emoji = matcher.group()
            if (EmojiProviderHolder.getInstance().loadDrawable(context, emoji) != null) {
                emojis.add(emoji)
            }
        }

        return emojis
    }
}
