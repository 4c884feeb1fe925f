/*
 * Builds a log text with the BufferBtm's string form; a null one prints as null.
 */
package app.btm.page

import com.bytedance.android.btm.api.model.BufferBtm

internal class BufferBtmMessage(private val bufferBtm: BufferBtm?) : () -> Any? {

    override fun invoke(): Any? {
        return "bufferBtm is $bufferBtm"
    }
}
