/*
 * Feeds content URIs to HookMapper.resolveHookId with the id 10087 and a null second argument, and
 * checks the id that each provider and path maps to.
 */
package hookmap

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A content query's generic hook id narrows by the provider its URI names. */
@RunWith(RobolectricTestRunner::class)
class HookMapperTest {
    private fun queryId(uri: String) = HookMapper.resolveHookId(10087, null, arrayOf(Uri.parse(uri)))

    @Test
    fun theMmsAndCombinedMmsSmsProvidersKeepTheirOwnIds() {
        assertEquals(10091, queryId("content://mms/inbox"))
        // "mms-sms" begins with "mms", yet each of the two authorities keeps its own id.
        assertEquals(10092, queryId("content://mms-sms/conversations"))
    }

    @Test
    fun theDownloadsCollectionsKeepTheirOwnIdsUnderTheMediaProvider() {
        assertEquals(10088, queryId("content://media/external/images/media"))
        // Under the media authority the path decides too: downloads differ by external or internal
        // volume, and images keep a third id.
        assertEquals(10097, queryId("content://media/external/downloads"))
        assertEquals(10098, queryId("content://media/internal/downloads"))
    }
}
