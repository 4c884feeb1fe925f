package bcm.cache

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import page.chain.CheckState

class BcmConfigRegistryTest {
    @Test
    fun businessesAreEnabledByTheirCheckedFlagAsRegistered() {
        // ecom_entrance is on before anything registers; an unknown business is off.
        assertTrue(BcmConfigRegistry.isEnabled("ecom_entrance"))
        assertFalse(BcmConfigRegistry.isEnabled("shop_test"))

        // Only checked counts, and the registry keeps a copy: later edits to the caller's state don't reach it.
        val state = CheckState().apply { enabled = true; checked = true }
        BcmConfigRegistry.register("shop_test", state)
        state.checked = false
        assertTrue(BcmConfigRegistry.isEnabled("shop_test"))

        BcmConfigRegistry.register("shop_test", CheckState().apply { enabled = true; checked = false })
        assertFalse(BcmConfigRegistry.isEnabled("shop_test"))

        // A null business or state is ignored and leaves the earlier entry.
        BcmConfigRegistry.register("ecom_entrance", null)
        BcmConfigRegistry.register(null, CheckState())
        assertTrue(BcmConfigRegistry.isEnabled("ecom_entrance"))
    }
}
