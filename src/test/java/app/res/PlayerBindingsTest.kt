/*
 * Inflates five generated view bindings whose layouts hold a player or its preview, using the
 * app's light theme under Robolectric. For each binding it checks, by reflection, that every
 * public field holds a view or a nested binding. Fresco is set up first, because a drawee view in
 * these layouts needs it. The helper turns each field that is null or of another type into its
 * name, so a failed assertion lists exactly those fields.
 */
package app.res

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.bytedance.i18n.magellan.business.missions.impl.databinding.MelviRelVideoItemBinding
import com.bytedance.i18n.magellan.business.video_center.auto_generate.databinding.AutoGenerateVideoPreviewActivityBinding
import com.bytedance.i18n.magellan.business.video_center.player.databinding.VideoCenterVideoPlayerFeedFragmentBinding
import com.bytedance.i18n.magellan.business.video_center.video_template.databinding.TkVideoTemplateListItemBinding
import com.bytedance.i18n.magellan.business.video_center.video_template.databinding.VideoCenterTemplatePlayerBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.selralin.seller.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The bindings that hold a player view inflate their layouts and bind each view. */
@RunWith(RobolectricTestRunner::class)
class PlayerBindingsTest {
    /**
     * Reads the binding class's public fields, inherited ones included, and keeps the names of
     * those whose value is neither a View nor a ViewBinding; a null field fails both checks, so an
     * unbound id shows up here by name and an empty list means each field was bound.
     */
    private fun unbound(binding: ViewBinding) =
        binding.javaClass.fields.filter { it.get(binding) !is View && it.get(binding) !is ViewBinding }.map { it.name }

    @Test
    fun thePlayerLayoutsBindEachView() {
        // Inflation resolves the layouts' theme attributes against this theme, so every binding
        // below is inflated from the same themed context.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MuxTheme_App_Light)
        val inflater = LayoutInflater.from(context)
        // The player's cover is a drawee view, which needs Fresco set up (on heap memory here).
        if (!Fresco.hasBeenInitialized()) {
            // The guard keeps a test that runs later in the same process from initializing Fresco
            // a second time.
            val config = ImagePipelineConfig.newBuilder(context.applicationContext)
                .apply { memoryChunkType = MemoryChunkType.BUFFER_MEMORY }.build()
            Fresco.initialize(context.applicationContext, config, null, false)
        }

        assertEquals(emptyList<String>(), unbound(VideoCenterTemplatePlayerBinding.inflate(inflater, null, false)))
        assertEquals(emptyList<String>(), unbound(AutoGenerateVideoPreviewActivityBinding.inflate(inflater, null, false)))
        assertEquals(emptyList<String>(), unbound(VideoCenterVideoPlayerFeedFragmentBinding.inflate(inflater, null, false)))
        // This binding's inflate takes a parent and no attach flag, so a fresh FrameLayout is
        // passed as that parent; the other bindings inflate detached, with a null parent.
        assertEquals(emptyList<String>(), unbound(MelviRelVideoItemBinding.inflate(inflater, FrameLayout(context))))
        assertEquals(emptyList<String>(), unbound(TkVideoTemplateListItemBinding.inflate(inflater, null, false)))
    }
}
