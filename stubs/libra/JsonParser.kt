// Stand-in for the Libra experiment SDK's JSON hook: how it turns a stored experiment value into the type asked for.
package libra

import java.lang.reflect.Type

interface JsonParser {
    fun <T> parse(input: String?, clazz: Type?): T?
}
