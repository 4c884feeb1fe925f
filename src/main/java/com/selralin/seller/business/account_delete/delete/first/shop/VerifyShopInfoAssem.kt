/*
 * Fills the shop information section of the first account-deletion verify step with read-only
 * label/value rows. On view creation it reads the seller from the user service's cached common
 * data. On each withdrawData emission from the shared view model it builds rows for business type,
 * shop name and shop region. It then hands the masked company name to an async task whose callback
 * appends a seller ID row to the same list, and binds the list. Binding creates one disabled,
 * multi-line text field per row and hides the divider on the last row.
 */
package com.selralin.seller.business.account_delete.delete.first.shop

import assem.viewmodel.createAssemVMLazy
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import accountdelete.AccountDeleteFirstVerifyState
import torravan.AssemConfigs
import torravan.AssemScope2
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import com.bytedance.assem.arch.view.UISlotAssem
import com.bytedance.i18n.android.magellan.mux.input.MuxEditTextField
import com.bytedance.i18n.android.magellan.mux.tools.updateSpacing as updateMargins
import com.bytedance.i18n.magellan.business.setting.delete_account_impl.databinding.AccountDeleteStepVerifyShopInfoBinding
import com.selralin.seller.business.account_delete.delete.first.AccountDeleteFirstStepVerifyViewModel
import res.DeleteAccountLayoutIds
import ui.touch.bindItems
import kotlin.math.roundToInt
import app.registry.ServiceRegistry
import tasks.AsyncTaskRunner
import app.agreement.AgreementTextProvider
import com.selralin.seller.business.user.service.IUserService

class VerifyShopInfoAssem : UISlotAssem() {
    // Shared view model of the first verify step, keyed by its class name
    private val vm: AccountDeleteFirstStepVerifyViewModel by this.createAssemVMLazy(
        AssemVMHelper.viewModelClass(this, AccountDeleteFirstStepVerifyViewModel::class),
        AssemScope2.ActivityScope,
        AssemConfigs.shared,
        { "assem_" + AccountDeleteFirstStepVerifyViewModel::class.java.name },
        { it },
        null,
        true
    )

    override fun getLayoutId(): Int {
        return DeleteAccountLayoutIds.account_delete_step_verify_shop_info
    }

    override fun onViewCreated(view: View) {
        val binding = AccountDeleteStepVerifyShopInfoBinding.bind(view)
        // Looked up once per view creation; the cached data or its seller may be null, in which
        // case every seller-derived row shows "--".
        val userService = ServiceRegistry.first(
            IUserService::class.java,
            "com/selralin/seller/business/user/service/IUserService"
        )
        val appCommonData = userService.getCachedCommonData(false)
        val seller = appCommonData?.seller
        // Runs for each new withdrawData value, so the whole row list is rebuilt and rebound each
        // time rather than patched.
        vm.selectSubscribe(AccountDeleteFirstVerifyState::withdrawData) { withDrawData ->
            val infoList: MutableList<Pair<String, String?>> =
                mutableListOf<Pair<String, String?>>().apply {
                    add(
                        Pair(
                            AgreementTextProvider.businessTypeTitle().toString(),

                            getTypeLabel(seller?.businessType).toString()
                        )
                    )
                    add(
                        Pair(
                            AgreementTextProvider.shopNameTitle().toString(),
                            seller?.shopName ?: "--"
                        )
                    )
                    add(
                        Pair(
                            AgreementTextProvider.shopRegionTitle().toString(),
                            seller?.shopRegion ?: "--"
                        )
                    )
                }
            val entityInfo = withDrawData.entityInfo
            // The callback adds to the same mutable list that is passed to bindShopInfo below,
            // pairing the seller ID title with whatever value the task supplies.
            AsyncTaskRunner.runTask(entityInfo?.maskedCompanyName) { sellerId ->
                infoList.add(
                    Pair(
                        AgreementTextProvider.sellerIdTitle().toString(),
                        sellerId
                    )
                )
            }
            bindShopInfo(binding, infoList)
        }
    }

    /**
     * Maps the numeric business type to a label: 1 gives the enterprise text, 2 the individual
     * text, and null (no seller) or any other number gives "--".
     */
    private fun getTypeLabel(type: Int?): CharSequence {
        return when (type) {
            1 -> {
                AgreementTextProvider.enterpriseTypeText()
            }
            2 -> {
                AgreementTextProvider.individualTypeText()
            }
            else -> {
                return "--"
            }
        }
    }

    private fun bindShopInfo(
        binding: AccountDeleteStepVerifyShopInfoBinding,
        infoList: List<Pair<String, String?>>
    ) {
        val infoContainer = binding.shopInfoContainer
        infoContainer.bindItems(
            infoList,
            {
                // One new field per row; context!! throws if the assem has no context when the
                // rows are bound.
                MuxEditTextField(context!!)
            },
            { entity: Pair<String, String?>, index: Int ->
                this.binding.editText.isEnabled = false
                setLabel(entity.first)
                // Null or empty values show "--", so a shop with an empty name still gets a
                // visible placeholder.
                setText(if (entity.second.isNullOrEmpty()) "--" else entity.second!!)
                // Turning off single-line mode and allowing unlimited lines lets long values wrap
                // instead of being cut off.
                this.binding.editText.isSingleLine = false
                this.binding.editText.maxLines = Int.MAX_VALUE
                // Dip values convert through the system display metrics, so at density 2.0 the 4dp
                // and 16dp paddings become 8px and 32px.
                setPaddings(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics).roundToInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
                )
                updateMargins(
                    bottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
                )
                // The last row, for example index 2 of the three base rows, gets no divider;
                // infoList.size is read when each row binds.
                if (index == infoList.size - 1) {
                    hideDivider()
                }
            }
        )
    }

    companion object
}
