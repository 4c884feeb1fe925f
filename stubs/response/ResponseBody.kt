// Stand-in for the network SDK's raw response body.
package response

import java.io.InputStream

interface ResponseBody {
    fun getStream(): InputStream
}
