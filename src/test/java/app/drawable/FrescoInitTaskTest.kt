package app.drawable

import app.fetch3.NetworkPriorityProducer
import com.bytedance.i18n.magellan.infra.frescoinit.init.FrescoInitTask
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineFactory
import image.decode.DngFormatDetector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The startup's image task: the pipeline is set up once, with the app's fetcher, caches and extra decoders. */
@RunWith(RobolectricTestRunner::class)
class FrescoInitTaskTest {
    /**
     * Other tests set up Fresco their own way in this process: each test here starts from none. Fresco's shutDown
     * drops the factory but keeps the pipeline the factory built in a static, so that one is dropped too.
     */
    @Before
    fun noPipelineYet() {
        if (Fresco.hasBeenInitialized()) Fresco.shutDown()
        ImagePipelineFactory::class.java.getDeclaredField("sImagePipeline").apply { isAccessible = true }.set(null, null)
        FrescoInitializer::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(FrescoInitializer, false)
    }

    @Test
    fun theTaskSetsUpThePipelineWithTheAppsFetcherCachesAndDecoders() {
        FrescoInitTask().run()

        assertTrue(Fresco.hasBeenInitialized())
        val config = Fresco.getImagePipeline().config
        assertEquals(NetworkPriorityProducer::class.java.name, config.networkFetcher.javaClass.name)
        assertEquals(3 * 20 * 1024 * 1024L, config.mainDiskCacheConfig.defaultSizeLimit)
        assertEquals(2 * 20 * 1024 * 1024L, config.dynamicDiskCacheConfigMap?.get("storage_40")?.defaultSizeLimit)
        assertTrue(config.imageDecoderConfig!!.customImageFormats.orEmpty().any { it is DngFormatDetector })
    }

    @Test
    fun aSecondRunKeepsThePipelineOfTheFirst() {
        FrescoInitTask().run()
        val first = Fresco.getImagePipeline()

        FrescoInitTask().run()

        assertSame(first, Fresco.getImagePipeline())
    }
}
