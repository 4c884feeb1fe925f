/*
 * Every public form delegates to one of three private helpers: present checks for null, notEmpty
 * adds the empty check before handing on to present, and both checks two values. Outcome carries
 * only whether the block ran, so ifNotEmpty(list) { }.orElse { } runs exactly one of its two
 * blocks. No form switches threads: the block runs on the caller's thread before the call returns,
 * and any exception it throws reaches the caller.
 */
package tasks

/**
 * Runs a block with a value only when the value is there: not null, or for the "not empty" forms
 * also not an empty text, collection, map or array. The single-value forms return an [Outcome]
 * whose fallbacks (orElse and its other names) run when the block did not; the two-value forms
 * return whether both values were there and the block ran.
 */
object AsyncTaskRunner {

    /**
     * Both properties return the object itself, so calls through either one reach the same single
     * instance.
     */
    val instance: AsyncTaskRunner get() = this

    @Suppress("PropertyName")
    val ImageLoaderInstance: AsyncTaskRunner get() = this

    /** Whether the value block of a single-value form ran. */
    class Outcome internal constructor(val ran: Boolean) {
        /**
         * Returns this same Outcome, so fallbacks chain and each one checks the same flag; with
         * ran false, orElse(a).onError(b) runs a and then b. The five names below all delegate
         * here.
         */
        fun orElse(block: () -> Unit): Outcome = also { if (!ran) block() }
        fun otherwise(block: () -> Unit): Outcome = orElse(block)
        fun otherRun(block: () -> Unit): Outcome = orElse(block)
        fun onFailure(block: () -> Unit): Outcome = orElse(block)
        fun onError(block: () -> Unit): Outcome = orElse(block)
        fun whenDone(block: () -> Unit): Outcome = orElse(block)
    }

    /**
     * Only these four kinds count as empty. For example, "" and an empty list are empty, while 0
     * and an empty IntArray are not, because IntArray is not an Array<*>.
     */
    private fun isEmpty(value: Any): Boolean = when (value) {
        is CharSequence -> value.isEmpty()
        is Collection<*> -> value.isEmpty()
        is Map<*, *> -> value.isEmpty()
        is Array<*> -> value.isEmpty()
        else -> false
    }

    /**
     * The block runs inline, so if it throws, no Outcome is returned.
     */
    private fun <T : Any> present(value: T?, block: (T) -> Unit): Outcome {
        if (value == null) return Outcome(false)
        block(value)
        return Outcome(true)
    }

    /**
     * Null is checked first, so isEmpty only ever sees a non-null value and present's own null
     * check always passes. ifNotEmpty("") returns a false Outcome without calling the block;
     * ifNotEmpty("a") calls it with "a".
     */
    private fun <T : Any> notEmpty(value: T?, block: (T) -> Unit): Outcome =
        if (value == null || isEmpty(value)) Outcome(false) else present(value, block)

    /**
     * Returns false without calling the block if either value is null, so (5, null) gives false.
     * There is no empty check here, so ("", emptyList()) still runs the block.
     */
    private fun <A : Any, B : Any> both(a: A?, b: B?, block: (A, B) -> Unit): Boolean {
        if (a == null || b == null) return false
        block(a, b)
        return true
    }

    /**
     * Each form down to handlePreloadConfig is the same null check under another name.
     */
    fun <T : Any> execute(value: T?, block: (T) -> Unit): Outcome = present(value, block)
    fun <T : Any> ifNotNull(value: T?, block: (T) -> Unit): Outcome = present(value, block)
    fun <T : Any> whenNotNull(value: T?, block: (T) -> Unit): Outcome = present(value, block)
    fun <T : Any> run(text: T?, block: (T) -> Unit): Outcome = present(text, block)
    fun <T : Any> runTask(value: T?, block: (T) -> Unit): Outcome = present(value, block)
    fun <T : Any> runNullable(value: T?, block: (T) -> Unit): Outcome = present(value, block)
    fun <T : Any> runAsync(value: T?, block: (T) -> Unit): Outcome = present(value, block)
    fun <T : Any> ifPresent(value: T?, block: (T) -> Unit): Outcome = present(value, block)
    fun <T : Any> whenPresent(value: T?, block: (T) -> Unit): Outcome = present(value, block)
    fun <T : Any> onPresent(value: T?, block: (T) -> Unit): Outcome = present(value, block)
    fun <T : Any> runIfPresent(value: T?, block: (T) -> Unit): Outcome = present(value, block)
    fun <T : Any> whenReady(value: T?, block: (T) -> Unit): Outcome = present(value, block)
    fun <T : Any> load(value: T?, block: (T) -> Unit): Outcome = present(value, block)
    fun <T : Any> then(value: T?, block: (T) -> Unit): Outcome = present(value, block)
    fun <T : Any> submit(value: T?, block: (T) -> Unit): Outcome = present(value, block)
    fun <T : Any> cancel(value: T?, block: (T) -> Unit): Outcome = present(value, block)
    fun <T : Any> runWithSchema(value: T?, block: (T) -> Unit): Outcome = present(value, block)
    fun <T : Any> handlePreloadConfig(value: T?, block: (T) -> Unit): Outcome = present(value, block)

    /**
     * These forms add the empty check of isEmpty on top of the null check.
     */
    fun <T : Any> ifNotEmpty(value: T?, block: (T) -> Unit): Outcome = notEmpty(value, block)
    fun <T : Any> whenNotEmpty(value: T?, block: (T) -> Unit): Outcome = notEmpty(value, block)
    fun <T : Any> ifNotNullOrEmpty(value: T?, block: (T) -> Unit): Outcome = notEmpty(value, block)
    fun <T : Any> runNotEmpty(value: T?, block: (T) -> Unit): Outcome = notEmpty(value, block)
    fun <T : Any> whenHasText(value: T?, block: (T) -> Unit): Outcome = notEmpty(value, block)
    fun <T : Any> runOnText(value: T?, block: (T) -> Unit): Outcome = notEmpty(value, block)
    fun <T : Any> runOnList(value: T?, block: (T) -> Unit): Outcome = notEmpty(value, block)
    fun <T : Any> withList(value: T?, block: (T) -> Unit): Outcome = notEmpty(value, block)
    fun <T : Any> runListAsync(value: T?, block: (T) -> Unit): Outcome = notEmpty(value, block)

    /**
     * Overloads the single-value execute by its number of values. It returns a plain Boolean, so
     * no orElse chain follows.
     */
    fun <A : Any, B : Any> execute(a: A?, b: B?, block: (A, B) -> Unit): Boolean = both(a, b, block)
    fun <A : Any, B : Any> ifBothNotNull(a: A?, b: B?, block: (A, B) -> Unit): Boolean = both(a, b, block)
    fun <A : Any, B : Any> runAllNotNull(a: A?, b: B?, block: (A, B) -> Unit): Boolean = both(a, b, block)
    fun <A : Any, B : Any> onSizeKnown(a: A?, b: B?, block: (A, B) -> Unit): Boolean = both(a, b, block)
    fun <A : Any, B : Any> checkRange(a: A?, b: B?, block: (A, B) -> Unit): Boolean = both(a, b, block)
}
