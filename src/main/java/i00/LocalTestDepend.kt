package i00

import verifymodel.VerifyParams

/** What a local test hands the verification middle page: the parameters that it starts the verification with. */
fun interface LocalTestDepend {
    fun verifyParams(): VerifyParams
}
