/*
 * Holds the shared delay executor made by passing the factory to j_2.b.
 */
package app.init3

import c02.j_2

object DelayTaskHolder {

	val delayExecutor = j_2.b(DelayTaskExecutorFactory)
}
