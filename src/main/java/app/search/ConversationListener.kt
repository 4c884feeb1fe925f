package app.search

import selection.SelectionBase

interface ConversationListener : SelectionBase {
    fun onUpdate()
}
