/*
 * Drives the language settings page by keeping LanguageState up to date through setState: it seeds
 * the selectable languages, loads the current one, marks the user's pick and saves it.
 * loadLanguage sets pageState and language, and selectLanguageItem sets the check flags.
 * saveLanguage sends the state's language to the repository and then, if the language parses as a
 * locale, applies it through two registry services. currentLanguage mirrors the last language that
 * was loaded or saved.
 */
package com.selralin.seller.business.setting.language.vm

import com.bytedance.assem.arch.viewModel.AssemViewModel
import executor.ExecutorDispatchers
import kotlinx.coroutines.launch
import langitem.LangItem
import app.language.LanguageManager
import app.language.LanguageProvider
import app.language.LocaleUtils
import app.language2.LanguageOperator
import app.language2.LanguageRepository
import seller.language.LanguageState
import seller.language.LoadingState
import seller.language.PageState
import app.registry.ServiceRegistry
import repository.RepositoryHolder
import repository.ViewModelDelegates
import app.ids.StringRes2
import app.update3.LocaleSwitcher
import com.selralin.seller.business.user.service.IUserService as UserService

class LanguageViewModel : AssemViewModel<LanguageState>() {

    /**
     * languageRepo reads this delegate on each access, and its get() gives the operator used to
     * load and update the language.
     */
    private val languageRepoDelegate = ViewModelDelegates.repository(
        this,
        LanguageRepository::class
    )

    private val languageRepo: RepositoryHolder<LanguageOperator>
        get() = languageRepoDelegate.value

    /**
     * Null until loadLanguage returns a language or saveLanguage succeeds.
     */
    var currentLanguage: String? = null

    override fun initialState(): LanguageState {
        val userService = ServiceRegistry.first(
            UserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        )

        // Fallback languages are offered only when the cached seller data has a region code, and
        // the value of that code is not used.
        val countryCode = userService.getCachedCommonData(true)?.seller?.regionCode
        val languageList: List<LangItem> = if (countryCode != null) {
            LanguageProvider.getFallbackLanguages()
                ?.map { iso -> LangItem(getLanguageNameRes(iso), iso, false) } ?: emptyList()
        } else {
            emptyList()
        }

        // Without any available language, only English is offered
        return if (languageList.isNotEmpty()) {
            LanguageState(
                pageState = PageState.LOADING,
                languageList = languageList
            )
        } else {
            LanguageState(
                pageState = PageState.LOADING,
                languageList = listOf(
                    LangItem(
                        lang = StringRes2.languageEnglishFallback,
                        iso = "en",
                        check = false
                    )
                )
            )
        }
    }

    /**
     * Matching is exact, so "es" and "es-419" get different names, while an unlisted tag such as
     * "pt" gets the default name.
     */
    fun getLanguageNameRes(lang: String): Int {
        return when (lang) {
            "en-GB" -> StringRes2.languageEnglishUk
            "en" -> StringRes2.languageEnglish
            "ms-MY" -> StringRes2.languageMalay
            "id-ID" -> StringRes2.languageIndonesian
            "de-DE" -> StringRes2.languageGerman
            "th-TH" -> StringRes2.languageThai
            "fr" -> StringRes2.languageFrench
            "vi-VN" -> StringRes2.languageVietnamese
            "es" -> StringRes2.languageSpanish
            "es-419" -> StringRes2.languageSpanishLatinAmerica
            "pt-BR" -> StringRes2.languagePortugueseBrazil
            "it-IT" -> StringRes2.languageItalian
            else -> StringRes2.languageDefault
        }
    }

    fun loadLanguage() {
        // LOADING is set before the launch so that it shows while the repository call is pending.
        setState { copy(pageState = PageState.LOADING) }
        viewModelScope.launch(ExecutorDispatchers.getMainDispatcher()) {
            val lang = languageRepo.get().getLanguage()
            // A null result counts as failure and leaves language and currentLanguage unchanged.
            if (lang != null) {
                currentLanguage = lang
                setState {
                    copy(pageState = PageState.SUCCESS, language = this@LanguageViewModel.currentLanguage)
                }
            } else {
                setState { copy(pageState = PageState.FAIL) }
            }
        }
    }

    fun setLanguageState(lang: String) {
        setState { copy(language = lang) }
    }

    fun selectLanguageItem(language: String) {
        setState {
            // Only items whose iso equals the argument end up checked, and an argument that
            // matches no item clears every check.
            copy(languageList = languageList.map { item -> LangItem(item.lang, item.iso, item.iso == language) })
        }
    }

    fun saveLanguage() {
        // Saving reports its progress through loadingState, which is kept apart from pageState.
        setState { copy(loadingState = LoadingState.LOADING) }
        viewModelScope.launch(ExecutorDispatchers.getMainDispatcher()) {
            // Reads the state's language at the time the coroutine runs, not currentLanguage.
            val lang = currentState.language ?: ""
            if (languageRepo.get().updateLanguage(lang)) {
                setState { copy(loadingState = LoadingState.SUCCESS) }
                currentLanguage = lang
                val langLocale = LocaleUtils.toLocale(lang)
                // A tag that cannot be parsed still counts as a successful save, but neither
                // locale service is called.
                if (langLocale != null) {
                    ServiceRegistry.first(LanguageManager::class.java, "com/bytedance/i18n/magellan/infra/language/api/ILanguageManage").setLocale(langLocale)
                    ServiceRegistry.first(LocaleSwitcher::class.java, "com/selralin/seller/business/setting/ISettingService").resetLocale()
                }
            } else {
                setState { copy(loadingState = LoadingState.FAIL) }
            }
        }
    }
}
