/*
 * Wraps a JSON string whose "variable_content" text holds {key:subkey} placeholders, and resolves
 * each one against contentJson[key][subkey]["content"]. The constructor parses the JSON and caches
 * variable_content, the content getters and setters read and write those nested objects, and
 * resolveContent joins the placeholders with their content.
 */
package com.bytedance.tts.pigeon.model

import org.json.JSONObject

class RichTextExt(val contentExt: String) {

    companion object {
        /**
         * Group 1 is the text up to the first colon and group 2 the rest up to the brace, so
         * "{user:name}" gives user and name.
         */
        val placeHolderRegex: Regex = "\\{([^:}]+):([^}]+)\\}".toRegex()
    }

    private var variableContent: String? = null
    var contentJson: JSONObject = JSONObject()

    /**
     * Failures are swallowed: invalid JSON leaves the empty object, a missing variable_content
     * keeps the parsed JSON, and variableContent stays null either way.
     */
    init {
        runCatching {
            contentJson = JSONObject(contentExt)
            setVariableContent(contentJson.getString("variable_content"))
        }
    }

    fun getVariableContent(): String? {
        return variableContent
    }

    fun setVariableContent(vc: String?) {
        runCatching {
            contentJson.put("variable_content", vc)
        }
        variableContent = vc
    }

    fun setContentByUrl(url: String, content: String) {
        val key1 = placeHolderRegex.find(url)?.groups?.get(1)?.value
        val key2 = placeHolderRegex.find(url)?.groups?.get(2)?.value
        if (key1?.isNotEmpty() == true && key2?.isNotEmpty() == true) {
            runCatching {
                val key1JSON = contentJson.getJSONObject(key1)
                key1JSON.getJSONObject(key2).put("content", content)
            }
        }
    }

    fun getPlaceHolderKeys(): Set<String> {
        val vc = variableContent ?: return emptySet()
        return linkedSetOf<String>().apply {
            placeHolderRegex.findAll(vc).forEach {
                // Whole matches, braces included, are kept in first-seen order, and each duplicate
                // appears once.
                add(it.groupValues[0])
            }
        }
    }

    fun getContentByUrl(url: String): String? {
        val key1 = placeHolderRegex.find(url)?.groups?.get(1)?.value
        val key2 = placeHolderRegex.find(url)?.groups?.get(2)?.value

        if (key1?.isNotEmpty() == true && key2?.isNotEmpty() == true) {
            return runCatching {
                val key1JSON = contentJson.getJSONObject(key1)
                key1JSON.getJSONObject(key2).getString("content")
            }.getOrNull()
        }
        return null
    }

    /**
     * A placeholder with missing or empty content stays as written; "Hi {user:name}" with content
     * "Ann" becomes "Hi Ann".
     */
    fun resolveContent(): String {
        var tempString = variableContent ?: ""
        getPlaceHolderKeys().forEach {
            val content = getContentByUrl(it)
            if (!content.isNullOrEmpty()) {
                tempString = tempString.replace(it, content)
            }
        }
        return tempString
    }

    override fun toString(): String {
        return contentJson.toString()
    }

    /**
     * Only the original contentExt counts, so later setter changes do not alter equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RichTextExt) return false
        return contentExt == other.contentExt
    }

    override fun hashCode(): Int {
        return contentExt.hashCode()
    }
}
