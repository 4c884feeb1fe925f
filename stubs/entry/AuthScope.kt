// Stand-in for the privacy SDK's auth scope: a checked call's entry and certificate, and the result of the call run inside it.
package entry

import com.bytedance.bpea.basics.Cert

class AuthScope(val entry: EntryInfo, val cert: Cert) {
    var result: Any? = null
}
