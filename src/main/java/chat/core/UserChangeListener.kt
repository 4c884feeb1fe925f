/*
 * Callback that receives the new user id when the user changes.
 */
package chat.core

interface UserChangeListener {
    fun onUserChanged(user_id: Long)
}
