package region.picker

import app.language.LanguageListener

/**
 * Listener that clears the region picker caches when the language changes
 */
class RegionCacheClearer : LanguageListener {
    /**
     * Cached names and district lists are language dependent, so all three shared caches are
     * dropped together to keep them consistent.
     */
    override fun onLanguageChanged(language: String) {
        RegionPickerRepo.districtDataCache.clear()
        RegionPickerRepo.leafGeonameIds.clear()
        RegionPickerRepo.districtNameCache.clear()
    }
}
