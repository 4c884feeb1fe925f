/*
 * Holds the Application and an optional logger process-wide; init must run before application is
 * read.
 */
package app.global

import android.app.Application
import app.lifecycle2.LogSink

object AppHolder {

    lateinit var application: Application

    var logger: LogSink? = null
        private set

    fun init(application: Application, logger: LogSink? = null) {
        this.application = application
        this.logger = logger
    }
}
