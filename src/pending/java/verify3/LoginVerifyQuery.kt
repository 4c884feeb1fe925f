/*
 * Verify query with type 14, action "verify", a 6000 timeout and empty text fields that appends no
 * parameters; VerifyRequestInfo picks it for the "login" subtype.
 */
package verify3

internal class LoginVerifyQuery : VerifyQuery() {
    override val timeout: Int
        get() = 6000
    
    override val verifyType: Int
        get() = 14
    
    override val action: String
        get() = "verify"
    
    override fun appendParams(queryBuilder: StringBuilder) { /* noop */ }
    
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
