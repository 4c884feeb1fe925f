/*
 * Builds a document description from a JSON object and treats its code as its only identity for
 * equality, hashing and sorting.
 */
package com.ixrerex.core.data.document

import java.io.Serializable
import org.json.JSONObject

public class Document(jsonObject: JSONObject) : Comparable<Document>, Serializable {

    /**
     * getString throws a JSONException when the key is missing, so code and name are required.
     */
    public val code: String = jsonObject.getString("code")
    public val name: String = jsonObject.getString("name")
    /**
     * Falls back to 30 when the key is absent or not a number.
     */
    public val maxPages: Int = jsonObject.optInt("maxPages", 30)

    /**
     * Two documents with the same code but different names count as equal.
     */
    override fun equals(other: Any?): Boolean = other is Document && code == other.code
    override fun hashCode(): Int = code.hashCode()
    override fun compareTo(other: Document): Int = code.compareTo(other.code)

}
