/*
 * Builds a PlayerEngine for a Context together with the PlayerListener meant for its callbacks.
 */
package app.player4

import android.content.Context

interface PlayerEngineFactory {

    fun createEngine(context: Context, listener: PlayerListener): PlayerEngine
}
