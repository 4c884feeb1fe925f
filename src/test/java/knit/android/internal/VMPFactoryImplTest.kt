package knit.android.internal

import androidx.lifecycle.ViewModel
import org.junit.Assert.assertEquals
import org.junit.Test

/** The factory builds a view model with the provider given for its class. */
class VMPFactoryImplTest {
    class Counter(val start: Int) : ViewModel()

    @Test
    fun aViewModelIsBuiltByTheProviderGivenForItsClass() {
        val factory = VMPFactoryImpl()
        factory.providers = mapOf(Counter::class.java.name to { Counter(5) })

        assertEquals(5, factory.create(Counter::class.java).start)
    }
}
