/*
 * Lazily builds three lines of log text from page and forward; pageShowParams always reads null.
 */
package com.bytedance.android.btm.api

internal class PageLogMessage(private val page: String?, private val forward: Boolean?): () -> Any? {
     override fun invoke(): String =
         "page: $page\n" +
             "forward: $forward\n" +
             "pageShowParams: null"
}
