/*
 * Drives a settings panel for message translation with an on/off toggle, an auto or manual mode
 * choice, and source and target language rows. render draws a given config and keeps it as the
 * current one. User actions build a changed copy of that config and either hand it to the callback
 * from setCallback, for the owner to save and render back, or render it locally when a manual
 * choice is still incomplete. render must run before any listener fires, because every listener
 * reads the lateinit config.
 */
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
import translation2.TranslationConfig as TranslationSettings
import radio.RadioLayoutWrapper as OptionItem
import radio.RadioGroupUtils
import ui.drawable2.ShapeFactory

class TranslateMessagesSettings(
    private val binding: ChatSettingTranslateMessagesBinding
) {

    /**
     * This is the last rendered config, and a click before the first render throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var config: TranslationSettings
    /**
     * Changes are dropped until setCallback replaces this default.
     */
    private var onConfigChanged: (TranslationSettings) -> Unit = ::ignore
    /**
     * The row's tag holds the mode it stands for, and the select listener reads it back to learn
     * which option was picked.
     */
    private val autoItem = OptionItem(
        binding.rowOne.also { it.tag = TranslationMode.AUTO },
        binding.iconOne,
        binding.labelTwo
    )
    private val manualItem = OptionItem(
        binding.rowThree.also { it.tag = TranslationMode.MANUAL },
        binding.iconTwo,
        binding.labelFive
    )
    private val items = arrayOf(autoItem, manualItem)

    init {
        binding.sectionTwo.applyCardBackground()
        binding.sectionThree.applyCardBackground()
        bindListeners()
    }

    fun setCallback(callback: (TranslationSettings) -> Unit) {
        onConfigChanged = callback
    }

    fun render(config: TranslationSettings) {
        binding.toggle.isChecked = config.enable
        // Mode rows appear only when translation is on, and the language rows (sectionOne) appear
        // only in manual mode.
        if (binding.toggle.isChecked) {
            binding.rowTwo.show()
            if (config.mode == TranslationMode.AUTO) {
                RadioGroupUtils.select(items, autoItem)
                binding.sectionOne.hide()
            } else {
                RadioGroupUtils.select(items, manualItem)
                binding.sectionOne.show()
                binding.titleOne.text = config.sourceLang.name
                binding.titleTwo.text = config.targetLang.name
            }
        } else {
            binding.rowTwo.hide()
            binding.sectionOne.hide()
        }
        // The old config is compared with the new one to decide on scrolling, which is skipped on
        // the first render. For example, enable going from false to true, or mode going from AUTO
        // to MANUAL, posts a scroll that runs after the visibility changes above.
        if (this::config.isInitialized) {
            val onEnabled = !this.config.enable && config.enable
            val onChangeToManuals = this.config.mode == TranslationMode.AUTO && config.mode == TranslationMode.MANUAL
            if (onEnabled || onChangeToManuals) {
                binding.root.post(::scrollToTop)
            }
        }
        // The config is stored only after the comparison, so that the comparison sees the previous
        // value.
        this.config = config
    }

    private fun scrollToTop() {
        binding.root.scrollToMakeVisible()
    }

    // ----------------------------------------------------------------
    //  Action binding
    // ----------------------------------------------------------------
    private fun bindListeners() {
        RadioGroupUtils.setEnabled(items, true)
        binding.toggle.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(view: View?) {
                // Only the flipped flag is reported, and the stored config changes when the owner
                // calls render with it.
                view?.let { onConfigChanged(config.copy(enable = !config.enable)) }
            }
        })
        // Rows without a tag are ignored, and picking the mode already in force does nothing.
        RadioGroupUtils.setOnSelectListener(items) { _, item, _ ->
            when (val mode = item.container.tag ?: return@setOnSelectListener) {
                is TranslationMode -> {
                    val config = config
                    if (config.mode != mode) {
                        // Manual mode without both languages is only rendered, not reported
                        if (mode == TranslationMode.MANUAL && (config.sourceLang.iso.isEmpty() || config.targetLang.iso.isEmpty())) {
                            // Since render stores this copy, a later language pick builds on a
                            // config that is already in manual mode.
                            render(config.copy(mode = mode))
                        } else {
                            onConfigChanged(config.copy(mode = mode))
                        }
                    }
                }
            }
        }
        binding.sectionTwo.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(it: View?) {
                if (it == null) return
                // Every source language offered is a key of languageMap, sorted by name.
                LanguagePicker.show(
                    activity = binding.root.context as? Activity,
                    titleRes = StringResources.selectSourceLanguageTitle,
                    selectedLanguage = config.sourceLang,
                    sources = config.languageMap.keys.toList().sortedBy { it.name },
                    onSelect = {
                        if (it != config.sourceLang) {
                            // If the new source still maps to the current target, the change is
                            // reported. Otherwise the target is reset to a default
                            // TranslationLanguage() and the result is only rendered, so the user
                            // must choose a target next.
                            val targets = config.languageMap[it]
                            if (targets?.contains(config.targetLang) == true) {
                                onConfigChanged(config.copy(sourceLang = it))
                            } else {
                                render(config.copy(sourceLang = it, targetLang = TranslationLanguage()))
                            }
                        }
                    }
                )
            }
        })
        binding.sectionThree.setOnClickListener(object : DebouncedClickListener(300) {
            override fun onDebouncedClick(it: View?) {
                if (it == null) return
                // Targets are the languages mapped to the current source. A source with no entry
                // gives a null list, and then no dialog opens.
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

    /**
     * Each corner is rounded by 6dp converted with the system display metrics, filled with the
     * card colour and given a 1-unit stroke.
     */
    private fun View.applyCardBackground() {
        background = ShapeFactory.create {
            setTopStartRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics))
            setTopEndRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics))
            setBottomEndRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics))
            setBottomStartRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics))
            setSolidColor(MuxResourceUtils.getColor(context, ColorResources.cardBackground))
            setStrokeWidth(1)
        }.createDrawable(context)
    }

    /**
     * This is the no-op callback used before setCallback is called.
     */
    private fun ignore(config: TranslationSettings) = Unit
}
