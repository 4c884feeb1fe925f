/*
 * Anything that can report its page name as a non-null string.
 */
package popup2

interface PageSource {
        val pageName: String
    }
