package com.selralin.seller.business.setting.shop

import androidx.lifecycle.lifecycleScope
import er.CompressResult
import i18n.AppStrings
import kotlinx.coroutines.launch
import vx.ToastUtil

/**
 * 店铺详情
 */
class ShopActivity : BaseActivity() {

    // Turns the edited logo path into a file and uploads it; shows a toast when that fails.
    private fun onLogoEdited(path: String) {
        lifecycleScope.launch {
            showLoading()
            // A failed lookup is turned into null, so the loading indicator is always hidden
            // before the result is checked.
            val logoFile = runCatching { viewModel.getLogoFile(path) }.getOrNull()
            hideLoading()
            if (logoFile != null) {
                uploadShopLogo(logoFile)
            } else {
                ToastUtil.show(AppStrings.commonErrorText())
            }
        }
    }

    /**
     * Runs on the activity's lifecycle scope, so the work is cancelled when the activity is
     * destroyed.
     */
    private fun onPhotosSelected(results: List<CompressResult>) {
        lifecycleScope.launch {
            handleSelectedPhotos(results)
        }
    }
}
