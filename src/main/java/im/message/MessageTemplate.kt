/*
 * Wraps a JSON string whose "variable_content" text holds {type:element} placeholders, and
 * resolves each one from json[type][element]["content"]. The constructor parses the string and
 * caches the text. setVariableContent keeps that cache and the JSON field in step, and render
 * replaces placeholders with values from getContentByUrl.
 */
package im.message

import org.json.JSONObject

class MessageTemplate(private val contentExt: String) {

    private var json: JSONObject = JSONObject()
    
    private var content: String? = null

    init {
        // Parse failures are swallowed: invalid input leaves an empty object, and a missing
        // variable_content leaves content null.
        runCatching {
            json = JSONObject(contentExt)
            setVariableContent(json.getString("variable_content"))
        }
    }

    fun render(): String {
        var result = content ?: ""
        findVariables().forEach { variable ->
            val content = getContentByUrl(variable)
            // A placeholder with no value or an empty value stays in the result as written.
            if (content != null && content.isNotEmpty()) {
                result = result.replace(variable, content)
            }
        }
        return result
    }

    fun findVariables(): Set<String> {
        return content?.let { text ->
            VARIABLE_PATTERN.findAll(text).mapTo(mutableSetOf()) { it.groupValues[0] }
        } ?: setOf()
    }

    fun getJson(): JSONObject {
        return json
    }

    fun getContentByUrl(url: String): String? {
        // Only the first match counts; for "{user:name}", group 1 is "user" and group 2 is "name".
        val match: MatchResult? = VARIABLE_PATTERN.find(url)
        val typeName: String? = match?.groups?.get(1)?.value
        val elementName: String? = match?.groups?.get(2)?.value
        if (typeName.isNullOrEmpty() || elementName.isNullOrEmpty()) {
            return null
        }
        // A missing level returns null instead of throwing.
        return runCatching { json.getJSONObject(typeName).getJSONObject(elementName).getString("content") }.getOrNull()
    }

    fun getContent(): String? {
        return this.content
    }

    fun putContentByUrl(url: String, content: String) {
        val match: MatchResult? = VARIABLE_PATTERN.find(url)
        val typeName: String? = match?.groups?.get(1)?.value
        val elementName: String? = match?.groups?.get(2)?.value
        if (typeName.isNullOrEmpty() || elementName.isNullOrEmpty()) {
            return
        }
        // Only existing nodes are updated; a missing type or element object makes this call do
        // nothing.
        runCatching { json.getJSONObject(typeName).getJSONObject(elementName).put("content", content) }
    }

    fun setVariableContent(content: String?) {
        runCatching { json.put("variable_content", content) }
        this.content = content
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageTemplate) return false
        // Only the constructor string is compared, so later edits through the setters don't change
        // equality or hashCode.
        if (contentExt != other.contentExt) return false
        return true
    }

    override fun hashCode(): Int {
        return contentExt.hashCode()
    }

    companion object {
        // Placeholders of the form {type:element}
        private val VARIABLE_PATTERN: Regex = Regex("\\{([^:}]+):([^}]+)\\}")
    }

    override fun toString(): String {
        return json.toString()
    }

}
