/*
 * Serializer that returns the given string as is, with no conversion.
 */
package com.bytedance.android.btm.impl.chain

internal object IdentitySerializer : (String) -> String {
    override fun invoke(value: String): String = value
}
