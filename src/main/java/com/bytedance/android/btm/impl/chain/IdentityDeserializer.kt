/*
 * Deserializer that returns its input string unchanged and passes null through as null.
 */
package com.bytedance.android.btm.impl.chain

internal object IdentityDeserializer : (String?) -> String? {
    override fun invoke(source: String?): String? = source
}
