package com.bytedance.android.bcm.impl.model

import app.bcm.PageParamsTransformer
import com.bytedance.android.bcm.api.model.BcmParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BcmPageInfoTest {
    @Test
    fun providerParamsReplaceThePageParamsAndCopiesShareTheMaps() {
        val info = BcmPageInfo().apply {
            pageBtm = "a1.b2.c0.d0"
            className = "com.example.shop.ShopActivity"
            pageParams!!["ecom_entrance"] = BcmParams().put("shop_id", 1)
        }
        val seen = mutableListOf<String>()
        info.pageParamsProvider = object : PageParamsTransformer {
            override fun transform(pageBtm: String, pageParams: Map<String, BcmParams>): Map<String, BcmParams> {
                seen += pageBtm
                return mapOf("ecom_entrance" to BcmParams().put("shop_id", 2))
            }
        }
        val copy = info.copy()

        info.setPageParamsByProvider(page = null)

        // The provider sees the page's btm, and its map replaces the page's (merge mode 0), so the copy keeps the old one.
        assertEquals(listOf("a1.b2.c0.d0"), seen)
        assertEquals(2, info.pageParams!!["ecom_entrance"]!!.optInt("shop_id"))
        assertEquals(1, copy.pageParams!!["ecom_entrance"]!!.optInt("shop_id"))
        assertSame(info.unitParams, copy.unitParams)

        // A snapshot carries both maps under the page's simple class name.
        val snapshot = info.snapshot()
        assertEquals("ShopActivity", snapshot.pageName)
        assertEquals(2, snapshot.pageParams!!["ecom_entrance"]!!.optInt("shop_id"))
    }
}
