package seller.shopregion

import app.concurrent.JsonCodec
import org.junit.Assert.assertEquals
import org.junit.Test

class RegionSelectInfoJsonTest {

    // ShopRegionSelectManager stores the chosen shop region per user as JSON and restores it with
    // JsonCodec; the field goes by its joined @SerializedName key, not by its Kotlin name.
    @Test
    fun storedRegionIsReadAndWrittenUnderItsJsonKey() {
        val restored = JsonCodec.fromJson("""{"country_code":"VN","countryCode":"ID"}""", RegionSelectInfo::class.java)
        assertEquals("VN", restored.countryCode)
        assertEquals("""{"country_code":"MY"}""", JsonCodec.toJson(RegionSelectInfo("MY")))
    }
}
