package valuecheck

/** Runs a block with a value only when it is there (not null, not empty), else the orElse block. */
object CreatorOptionsHelper {
    fun ifPresent(value: String?, block: (String) -> Unit): Otherwise {
        if (value.isNullOrEmpty()) return Otherwise(true)
        block(value)
        return Otherwise(false)
    }

    class Otherwise(private val absent: Boolean) {
        fun orElse(block: () -> Unit) {
            if (absent) block()
        }
    }
}
