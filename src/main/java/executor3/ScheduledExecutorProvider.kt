/*
 * Source of the scheduled executor that each ScheduledTaskRunner fetches once.
 */
package executor3

import java.util.concurrent.ScheduledExecutorService

interface ScheduledExecutorProvider {
    fun get(): ScheduledExecutorService
}
