package app.search

import app.selection.SelectionBase

interface ConversationListener : SelectionBase {
    fun onUpdate()
}
