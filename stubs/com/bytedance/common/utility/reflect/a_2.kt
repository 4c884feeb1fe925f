// Stand-in for the common utility SDK's reflection exception (obfuscated name a_2).
package com.bytedance.common.utility.reflect

open class a_2 @JvmOverloads constructor(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
