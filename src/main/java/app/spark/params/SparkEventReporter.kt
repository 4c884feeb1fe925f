/*
 * Sends one page event named after the handler, carrying a fixed page name, the message and the
 * URL.
 */
package app.spark.params

import analytics.events.PageEventTracker

fun report(handlerName: String, message: String, url: String) {
    PageEventTracker().newEvent(handlerName)
        .put {
            pageName("SparkSchemaParamsHandler")
            clickFor(handlerName)
            message(message)
            put("url", url)
        }.send()
}
