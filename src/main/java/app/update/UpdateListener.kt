/*
 * Callback with one no-argument method that is invoked to signal an update.
 */
package app.update

interface UpdateListener {
    fun onUpdate()
}
