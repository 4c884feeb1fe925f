/*
 * Gson-mapped settings for template signature checks: whether unsigned templates pass, a
 * VerifyMode code, URL block and allow lists, and a public key string.
 */
package lynx.verify

import com.google.gson.annotations.SerializedName

/**
 * By default unsigned templates are allowed and the mode is NONE (code 0); both URL lists are null
 * rather than empty when absent, so readers must handle null.
 */
data class LynxTemplateVerifySettings(
    @SerializedName("allow_no_sign") val allowNoSign: Boolean = true,

    @SerializedName("sign_verify_mode") val signVerifyMode: Int = VerifyMode.NONE.code,

    @SerializedName("block_url_list") val blockUrlList: List<String>? = null,

    @SerializedName("allow_url_list") val allowUrlList: List<String>? = null,

    @SerializedName("public_key")
    val publicKey: String = "{\"0\":\"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvekhb6Oaujs72xv5MW1iJqD17eE9dgUyEMPBa6RMu4yk8ByG7CeKRl4hFPa7NcF2U79EjKg4lXOh7mtoyPH87ZZSLzdPd3lk4o86saVwoNGNJDUJmYbGjj7331dJLtIw6SGbfHNUcWietWfkjA4nkw2an2d7adbHbDc3MB6G9kxtseUtlMRTYhfRBU9im3kicNv55fhFHbxfMtlaJQGMCiuP4q9ZiLp6+1JQql0UnlZXIN/GZB+/htlh9BRRZfL0bsRpXfVenzM88wB3DUmeTLBy/tPbwzzJm0J1C+Bmf8HmCjJmKNij/bCAOC2L0mSck9OPTQMUoDqPwBgzsYZfnwIDAQAB\"}"
)
