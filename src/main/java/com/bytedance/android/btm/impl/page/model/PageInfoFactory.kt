/*
 * Internal one-method interface: each implementation supplies create, which returns a PageInfo.
 */
package com.bytedance.android.btm.impl.page.model

internal interface PageInfoFactory {
    fun create(): PageInfo
}
