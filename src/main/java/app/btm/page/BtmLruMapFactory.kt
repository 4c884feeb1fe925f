/*
 * Each invoke builds a new insertion-ordered map from string keys to BufferBtm that drops its
 * oldest entry as new ones arrive.
 */
package app.btm.page

import com.bytedance.android.btm.api.model.BufferBtm

internal object BtmLruMapFactory : () -> LinkedHashMap<String, BufferBtm> {

    override fun invoke(): LinkedHashMap<String, BufferBtm> {
        return object : LinkedHashMap<String, BufferBtm>() {
            // Evicts the eldest entry once the map reaches 100 entries
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, BufferBtm>?): Boolean {
                // Checked after each put, so adding the 100th entry makes size 100 and removes the
                // eldest, leaving the map at 99 entries at most.
                return size >= 100
            }
        }
    }
}
