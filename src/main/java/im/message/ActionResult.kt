package im.message

data class ActionResult(
    val isSuccess: Boolean,
    val errorReason: String,
    val code: Int
) {
    companion object {
        /**
         * Success always carries an empty reason and code 0.
         */
        fun success(): ActionResult {
            return ActionResult(true, "", 0)
        }

        /**
         * A null code becomes -1, so failures never carry a null code.
         */
        fun failure(errorReason: String = "", code: Int? = null): ActionResult {
            return ActionResult(false, errorReason, code ?: -1)
        }

        /** A refused request: the action may not start in the current state. */
        fun notAllowed(): ActionResult = failure("not allowed")
    }
}
