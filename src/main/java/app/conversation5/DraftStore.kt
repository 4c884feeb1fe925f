/*
 * Single operation that saves draft text content.
 */
package app.conversation5

interface DraftStore {
    fun saveDraft(content: String)
}
