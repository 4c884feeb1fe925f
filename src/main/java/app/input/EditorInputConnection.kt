/*
 * Wraps an InputConnection for an EditText. Every override hands its call straight to the wrapped
 * target, so editing behaves exactly as the target does. The class also offers a helper that tells
 * whether a Spannable holds an active composing region.
 */
package app.input

import android.text.Spannable
import android.view.KeyEvent
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText

/**
 * The mutable flag goes to InputConnectionWrapper, where it decides whether setTarget may later
 * replace the wrapped connection.
 */
class EditorInputConnection(target: InputConnection?, mutable: Boolean) : InputConnectionWrapper(target, mutable) {

    private var editText: EditText? = null

    fun setEditText(editText: EditText) {
        this.editText = editText
    }

    /**
     * BaseInputConnection reports -1 for a bound the text lacks. With a composing span over
     * indices 2..5 this returns true, and with no span (-1, -1) it returns false; both bounds must
     * be present.
     */
    fun hasComposingText(text: Spannable): Boolean {
        val start = BaseInputConnection.getComposingSpanStart(text)
        val end = BaseInputConnection.getComposingSpanEnd(text)
        return start != -1 && end != -1
    }

    fun setBackspaceListener(backspaceListener: BackspaceListener?) {
        // Intentionally a no-op
    }

    override fun setComposingText(text: CharSequence?, newCursorPosition: Int): Boolean {
        return super.setComposingText(text, newCursorPosition)
    }

    override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
        return super.commitText(text, newCursorPosition)
    }

    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
        return super.deleteSurroundingText(beforeLength, afterLength)
    }

    override fun setComposingRegion(start: Int, end: Int): Boolean {
        return super.setComposingRegion(start, end)
    }

    /**
     * For a backspace press (KEYCODE_DEL, ACTION_DOWN) and for any other key, the event goes to
     * the target and its result is returned.
     */
    override fun sendKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
            // Backspace is passed on unchanged
        }
        return super.sendKeyEvent(event)
    }

    interface BackspaceListener
}
