/*
 * Base Runnable holding its executor weakly, so it may be collected, and its task strongly.
 */
package app.vellerio

import java.lang.ref.WeakReference

internal abstract class WeakExecutorTask(executor: AccountDeleteState, task: AuthHttpClient) : Runnable {
    protected val executorRef: WeakReference<AccountDeleteState> = WeakReference(executor)
    protected val task: AuthHttpClient = task
}
