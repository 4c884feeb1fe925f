/*
 * Accepts the PlayerEngineFactory whose createEngine builds a PlayerEngine; PlayerController
 * inherits this.
 */
package app.player4

interface EngineFactoryProvider{

    fun setEngineFactory(factory: PlayerEngineFactory)
}
