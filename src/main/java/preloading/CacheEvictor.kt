package preloading

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

/** A preloader's controller: its owner's assembler and the tasks queued until the preload ends. */
class CacheEvictor(private val owner: LifecycleOwner?, private val preloader: Any) {
    private val pending = LinkedBlockingQueue<Runnable>()

    fun pendingTasks(): BlockingQueue<Runnable> = pending

    /** The assembler of the owner's activity; null when the owner is in none. */
    fun obtainAssembler(): Assembler? {
        val activity = when (owner) {
            is FragmentActivity -> owner
            is Fragment -> owner.activity
            else -> null
        } ?: return null
        return Assembler.of(activity)
    }
}
