/*
 * Links one event name, read from the JSON key "event", to optional matchers and resources.
 */
package com.bytedance.lanvera.settings.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EventMapper(
    @[SerializedName("event")]
    val eventName: String,
    var matchers: List<Matcher>?,
    var resources: List<Resource>?
) {
}
