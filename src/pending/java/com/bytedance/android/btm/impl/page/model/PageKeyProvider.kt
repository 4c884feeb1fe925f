/*
 * A singleton supplier that hands each call to PageKeyGenerator.generate for a page key.
 */
package com.bytedance.android.btm.impl.page.model

import pagekey.PageKeyGenerator

@Suppress("INACCESSIBLE_TYPE")
internal object PageKeyProvider: () -> String {

    override fun invoke(): String = PageKeyGenerator.generate()

}
