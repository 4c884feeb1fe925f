/*
 * Declares an empty class whose only member is an empty companion object.
 */
package com.bytedance.webx.extension.webview.melveren

class MelverenExtension {
    companion object
}
