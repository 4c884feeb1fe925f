/*
 * View state holding crop beans, standard matrices and a loading flag, defaulting to empty lists
 * and false.
 */
package crop.state

import com.bytedance.assem.arch.viewModel.ViewState
import com.bytedance.i18n.magellan.business.gallery.service.StandardMatrix
import gallery.crop.CropBean

data class CropState(
    val cropBeans: List<CropBean> = listOf(),
    val standardMatrixs: List<StandardMatrix> = listOf(),
    val loading: Boolean = false
) : ViewState
