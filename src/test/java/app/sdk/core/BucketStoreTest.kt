/*
 * Checks that a lookup falls back to the nearest saved parent id and samples by that bucket's
 * strategy, and that saving an id again changes the held bucket's strategy instead of replacing
 * the bucket.
 */
package app.sdk.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BucketStoreTest {

    @Test
    fun aBucketIsFoundUnderItsIdOrItsNearestParentAndSamplesByItsStrategy() {
        val store = BucketStore()
        val network = Bucket("network", AlwaysSampling)
        store.save(network)
        store.save(Bucket("network.image", NeverSampling))

        assertTrue(store.has("network.api.login"))
        // network.image.avatar resolves to network.image, which never samples, not to network.
        assertFalse(store.has("network.image.avatar"))
        assertNull(store.load("web"))
        assertFalse(store.has(""))

        // Saving an id again changes its strategy in the bucket already held.
        store.save(Bucket("network", NeverSampling))
        assertSame(network, store.load("network.api"))
        assertEquals(NeverSampling, network.frequency)
        assertFalse(store.has("network.api.login"))
    }
}
