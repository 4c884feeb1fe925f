/*
 * Gives d_2's members default bodies that do nothing or return null. An implementer such as
 * MelveRenProvider then overrides only what it needs.
 */
package net.evsarix

import android.content.Context
import com.bytedance.ttnet.d_2
import org.json.JSONObject

interface MelveRenExtras : d_2 {
    override fun k(
        context: Context?,
        eventName: String,
        labelName: String,
        extraJson: JSONObject
    ) {

    }

    override fun p(): ArrayList<String>? {
        return null
    }

    override fun e(): String? {
        return null
    }

    override fun onColdStartFinish() {

    }

    override fun i(context: Context, extJson: JSONObject) {

    }

    override fun d(): String? {
        return null
    }
}
