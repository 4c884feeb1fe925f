package chat.translate.settings

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils
import com.bytedance.i18n.android.magellan.mux.tools.hide
import com.bytedance.i18n.android.magellan.mux.tools.scrollToMakeVisible
import com.bytedance.i18n.android.magellan.mux.tools.show
import com.bytedance.i18n.magellan.business.chatting.impl.databinding.ChatSettingTranslateMessagesBinding
import resources.ColorResources
import app.res.StringResources
import translation2.TranslationLanguage
import translation2.TranslationMode
import translation2.TranslationSettings
import optiongroup.OptionItem
import optiongroup.select
import optiongroup.setEnabled
import optiongroup.setSelectListener
import ui.drawable2.ShapeFactory

/**
 * Renders translation settings into the bound views and reports user edits through the callback;
 * it never stores an edit itself, only the config passed to render.
 */
class TranslateMessagesSettings(
    private val binding: ChatSettingTranslateMessagesBinding
) {

    /**
     * Set only by render; listeners read it, so a click before the first render throws.
     */
    private lateinit var config: TranslationSettings
    /**
     * Defaults to a no-op so edits before setCallback are dropped instead of failing.
     */
    private var onConfigChanged: (TranslationSettings) -> Unit = ::ignore
    /**
     * The tag on the first view carries the mode that the select listener reads back.
     */
    private val autoItem = OptionItem(
        binding.g.also { it.tag = TranslationMode.AUTO },
        binding.h,
        binding.j
    )
    private val manualItem = OptionItem(
        binding.n.also { it.tag = TranslationMode.MANUAL },
        binding.o,
        binding.q
    )
    private val items = arrayOf(autoItem, manualItem)

    init {
        binding.c.applyCardBackground()
        binding.d.applyCardBackground()
        bindListeners()
    }

    fun setCallback(callback: (TranslationSettings) -> Unit) {
        onConfigChanged = callback
    }

    /**
     * Must be called after every reported change, since listeners work from the last rendered
     * config.
     */
    fun render(config: TranslationSettings) {
        binding.r.isChecked = config.enable
        if (binding.r.isChecked) {
            binding.k.show()
            if (config.mode == TranslationMode.AUTO) {
                items.select(autoItem)
                binding.b.hide()
            } else {
                items.select(manualItem)
                binding.b.show()
                binding.e.text = config.sourceLang.name
                binding.f.text = config.targetLang.name
            }
        } else {
            binding.k.hide()
            binding.b.hide()
        }
        // Compared against the previous config before it is replaced, so the first render never
        // scrolls.
        if (this::config.isInitialized) {
            val onEnabled = !this.config.enable && config.enable
            val onChangeToManuals = this.config.mode == TranslationMode.AUTO && config.mode == TranslationMode.MANUAL
            if (onEnabled || onChangeToManuals) {
                // Posted so the scroll runs after the shown or hidden views have been laid out.
                binding.root.post(::scrollToTop)
            }
        }
        this.config = config
    }

    private fun scrollToTop() {
        binding.root.scrollToMakeVisible()
    }

    // ----------------------------------------------------------------
    //  Action binding
    // ----------------------------------------------------------------
    private fun bindListeners() {
        items.setEnabled(true)
        binding.r.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(view: View?) {
                // Only the flipped value is reported; the switch state follows once render is
                // called with the new config.
                view?.let { onConfigChanged(config.copy(enable = !config.enable)) }
            }
        })
        items.setSelectListener { _, item, _ ->
            when (val mode = item.view.tag ?: return@setSelectListener) {
                is TranslationMode -> {
                    // Snapshot so the check and the copy use the same config.
                    val config = config
                    if (config.mode != mode) {
                        // Manual mode without both languages is only rendered, not reported
                        if (mode == TranslationMode.MANUAL && (config.sourceLang.iso.isEmpty() || config.targetLang.iso.isEmpty())) {
                            render(config.copy(mode = mode))
                        } else {
                            onConfigChanged(config.copy(mode = mode))
                        }
                    }
                }
            }
        }
        binding.c.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(it: View?) {
                if (it == null) return
                LanguagePicker.show(
                    activity = binding.root.context as? Activity,
                    titleRes = StringResources.selectSourceLanguageTitle,
                    selectedLanguage = config.sourceLang,
                    sources = config.languageMap.keys.toList().sortedBy { it.name },
                    onSelect = {
                        if (it != config.sourceLang) {
                            // A source missing from the map gives null, which counts as not
                            // supporting the current target.
                            val targets = config.languageMap[it]
                            if (targets?.contains(config.targetLang) == true) {
                                onConfigChanged(config.copy(sourceLang = it))
                            } else {
                                // The old target is not offered for the new source, so it is
                                // cleared and only rendered; nothing is reported until a target is
                                // picked.
                                render(config.copy(sourceLang = it, targetLang = TranslationLanguage()))
                            }
                        }
                    }
                )
            }
        })
        binding.d.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(it: View?) {
                if (it == null) return
                LanguagePicker.show(
                    activity = binding.root.context as? Activity,
                    titleRes = StringResources.selectTargetLanguageTitle,
                    selectedLanguage = config.targetLang,
                    sources = config.languageMap[config.sourceLang]?.sortedBy { it.name },
                    onSelect = {
                        if (it != config.targetLang) {
                            onConfigChanged(config.copy(targetLang = it))
                        }
                    }
                )
            }
        })
    }

    private fun View.applyCardBackground() {
        background = ShapeFactory.create {
            // 6dp converted with system metrics; for example 6dp at density 2.0 gives 12px.
            topLeftRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics))
            topRightRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics))
            bottomRightRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics))
            bottomLeftRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics))
            solidColor(MuxResourceUtils.getColor(context, ColorResources.cardBackground))
            strokeWidth(1)
        }.toDrawable(context)
    }

    /**
     * Matches the callback type so it can serve as the default reference.
     */
    private fun ignore(config: TranslationSettings) = Unit
}
