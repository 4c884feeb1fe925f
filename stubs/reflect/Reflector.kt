// Stand-in for the Godzilla stability SDK: how the SDK looks up hidden fields and methods (null when absent).
package reflect

import java.lang.reflect.Field
import java.lang.reflect.Method

interface Reflector {
    fun getField(clazz: Class<*>, fieldName: String): Field?

    fun getMethod(clazz: Class<*>, methodName: String, vararg parameters: Class<*>): Method?
}
