package page.chain

interface BcmChecker {

    /**
     * notPassCallback may be null, so a failed check then has no receiver.
     */
    fun check(
        pageBtm: String,
        btm: String,
        p: BtmContext,
        notPassCallback: Function1<CheckNotPassInfo, Unit>?
    )
}
