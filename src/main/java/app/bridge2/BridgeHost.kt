/*
 * Contract for bridge hosts that supply an event builder provider as config and a Spark context
 * factory as handler.
 */
package app.bridge2

import app.eventtrack.EventBuilderProvider
import spark.SparkContextFactory

interface BridgeHost {
    fun getConfig(): EventBuilderProvider
    fun getHandler(): SparkContextFactory
}
