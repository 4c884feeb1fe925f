package bridge.handler

import java.util.concurrent.CopyOnWriteArraySet

/** The host's bridge settings: the bids, besides "Minis" and "Minigame", whose pages are mini apps. */
object HostConfig {
    private val miniApps = CopyOnWriteArraySet<String>()

    fun miniAppNames(): Set<String> = miniApps
}
