/*
 * Verify query with type 15 and action "verify" that appends no parameters of its own;
 * VerifyRequestInfo uses it for the "idv" subtype, and buildQuery adds hide_loading=1 because the
 * type is 15.
 */
package verify3

internal class DefaultVerifyQuery : VerifyQuery() {
    override val timeout: Int
        get() = 6000
    
    override val verifyType: Int
        get() = 15
    
    override val action: String
        get() = "verify"
    
    override fun appendParams(queryBuilder: StringBuilder) {
        /* noop */
    }
    
    override val region: String
        get() = ""
    
    override val logId: String
        get() = ""
    
    override val detail: String
        get() = ""
    
    override val subtype: String
        get() = ""
    
    override val extra: String
        get() = ""
    
    override val settingVersion: String
        get() = ""
    
    override val factorType: String?
        get() = null
}
