/*
 * Writes each received SharedDataSource, or null, into the shared AtomicReference, overwriting
 * what an earlier call left there.
 */
package resource.fetch

import app.fetch.SharedDataSource
import java.util.concurrent.atomic.AtomicReference

internal class LoaderResultSetterC(private val ref: AtomicReference<SharedDataSource<*>?>) :
    Function1<SharedDataSource<*>?, Unit> {

    override fun invoke(it: SharedDataSource<*>?) {
        ref.set(it)
    }
}
