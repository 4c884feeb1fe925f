/*
 * One matching condition: a raw value v paired with operator o, where t picks how v is parsed (1
 * int, 2 string list, 3 int list). All three getters share transformedValue and transformFailed,
 * so the first getter whose t matches parses and caches the result. A getter whose t does not
 * match parses nothing and returns the cached value cast with as?, which is null when the type
 * differs.
 */
package com.bytedance.lanvera.settings.model

import androidx.annotation.Keep
import serialization.SerializeOption
import com.google.gson.annotations.SerializedName

@Keep
data class Condition(
    val v: Any,
    val o: Operator,
    @[SerializeOption(serialize = false)]
    var transformedValue: Any? = null,
    var transformFailed: Boolean = false,
    @[SerializedName("i_case")]
    // 是否忽略大小写
    val ignoreCase: Boolean = false,
    @[SerializedName("t")]
    val t: Int? = 0
) {
    val intValue: Int?
        get() {
            // Parsing happens at most once; after a failure, every later call skips it and returns
            // null.
            if (transformedValue == null && !transformFailed) {
                if (t == 1) {
                    // A non-numeric v such as "abc" sets transformFailed instead of throwing.
                    kotlin.runCatching { transformedValue = v.toString().toInt() }.onFailure {
                        transformFailed = true
                    }
                }
            }
            return transformedValue as? Int
        }

    val intListValue: List<Int>?
        get() {
            if (transformedValue == null && !transformFailed) {
                if (t == 3) {
                    kotlin.runCatching {
                        transformedValue =
                            v.toString().split(",").map {
                                it.toInt()
                            }
                    }.onFailure {
                        transformFailed = true
                    }
                }
            }
            return transformedValue as? List<Int>
        }

    val stringListValue: List<String>?
        get() {
            if (transformedValue == null && !transformFailed) {
                if (t == 2) {
                    kotlin.runCatching { transformedValue = v.toString().split(",") }.onFailure {
                        transformFailed = true
                    }
                }
            }
            return transformedValue as? List<String>
        }
}
