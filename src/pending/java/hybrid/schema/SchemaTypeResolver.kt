/*
 * Maps a URI to a SchemaType by substrings of its host; non-hierarchical or hostless URIs become
 * UNKNOWN.
 */
package hybrid.schema

import android.net.Uri
import app.hybrid.schema.SchemaType

fun Uri.resolveType(): SchemaType = when {
    !isHierarchical -> SchemaType.UNKNOWN  // 非层次化URI视为未知

    else -> host?.let {

        when {
            // Checks run in order and are case-sensitive, so a host containing both lynxview and
            // webview resolves to LYNX.
            it.contains("lynxview") -> SchemaType.LYNX
            it.contains("webview") -> SchemaType.WEB
            it.contains("sdui") -> SchemaType.SDUI
            else -> SchemaType.UNKNOWN
        }
    } ?: SchemaType.UNKNOWN
}
