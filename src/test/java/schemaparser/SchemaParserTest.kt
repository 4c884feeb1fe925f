package schemaparser

import android.os.Bundle
import app.hybrid.kit.KitType
import com.bytedance.lynx.spark.schema.model.RalbeDexSchemaParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sparkutils.PageTypeResolver

@RunWith(RobolectricTestRunner::class)
class SchemaParserTest {
    @Test
    fun aSchemaIsReadIntoItsPageTypesParamsAndKeptAsTheContainersParams() {
        val bundle = Bundle().apply { putString("skeleton_duration", "12") }
        // The url query value is percent-encoded and is expected back decoded. Its own query,
        // bid=x, is expected among the container params kept under "c1".
        val param = SchemaParser.parseSchemaType3(
            "ttseller://lynxview?url=https%3A%2F%2Fshop.example%2Fp%3Fbid%3Dx&hide_loading=1&use_forest=true",
            mapOf("surl" to "https://cdn.example/t.js", "hide_loading" to "0"),
            bundle,
            "c1"
        )
        assertTrue(param is RalbeDexSchemaParam)
        assertEquals(KitType.LYNX, param.engineType)
        assertEquals("https://shop.example/p?bid=x", param.url)
        assertEquals("https://cdn.example/t.js", param.surl)
        // the schema's own query wins over the context's defaults
        assertTrue(param.hideLoading)
        assertTrue(param.useForest)
        // skeleton_duration comes only from the Bundle here, as the string "12", and is expected
        // as the number 12.
        assertEquals(12, param.skeletonDuration)

        val params = SchemaParser.getContainerParams("c1")
        assertEquals("x", params["bid"])
        assertEquals("1", params["hide_loading"])
    }

    @Test
    fun aValueThatDoesNotParseLeavesTheFieldAndPopupsHaveTheirOwnType() {
        // "soon" is not a number, so skeletonDuration is expected to stay null rather than the
        // parse failing.
        val param = SchemaParser.parseSchemaDefault("ttseller://webview?skeleton_duration=soon", emptyMap(), null, "c2")
        assertEquals(KitType.WEB, param.engineType)
        assertNull(param.skeletonDuration)

        // The host "webview_popup" is expected to resolve to POPUP and "lynxview" to PAGE.
        assertEquals(PageTypeResolver.POPUP, PageTypeResolver.resolve("ttseller://webview_popup?url=x"))
        assertEquals(PageTypeResolver.PAGE, PageTypeResolver.resolve("ttseller://lynxview?url=x"))
    }
}
