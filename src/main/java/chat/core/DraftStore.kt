/*
 * Contract with a single operation that saves a draft's text content.
 */
package chat.core

interface DraftStore {

    fun saveDraft(content: String)
}
