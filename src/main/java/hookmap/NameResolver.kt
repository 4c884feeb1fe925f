package hookmap

import hashing.toLongHash

/**
 * Turns a name that a hooked call receives into the hashed form the hook table matches against
 * (the decimal text of its long hash).
 */
object NameResolver {
    fun resolve(name: String): String = name.toByteArray().toLongHash().toString()
}
