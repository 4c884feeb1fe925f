// Stand-in for the HTTP SDK's global request headers: holds the headers every request is to carry (the test-environment ones), replaced as a whole on each set.
package headers

import java.util.Collections

object HeaderUtils {
    @Volatile
    private var headers: Map<String, String> = emptyMap()

    @Volatile
    private var isPpe: Boolean = false

    fun setHeaders(headers: Map<String, String>, isPpe: Boolean) {
        this.headers = Collections.unmodifiableMap(HashMap(headers))
        this.isPpe = isPpe
    }
}
