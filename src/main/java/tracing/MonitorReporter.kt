package tracing

import java.util.UUID

/** The ids the hybrid monitor reports under. */
object MonitorReporter {
    object SparkTracing {
        /** A fresh container id. */
        fun uuid(): String = UUID.randomUUID().toString()
    }
}
