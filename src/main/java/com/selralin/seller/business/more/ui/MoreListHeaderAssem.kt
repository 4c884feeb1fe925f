/*
 * Adds a tappable shop header to the top of the more list and keeps it filled from the shared
 * MoreViewModel. onViewCreated subscribes to the state's data first, then inflates the header
 * binding and attaches its root as a PowerList header. Each data delivery writes the shop name and
 * a circular logo into that binding. Because every write goes through the nullable binding, any
 * data delivered before the binding is assigned changes nothing on screen.
 */
package com.selralin.seller.business.more.ui

import assem.viewmodel.createAssemVMLazy
import android.app.Activity
import android.view.View
import torravan.AssemConfigs
import torravan.AssemScope2 as AssemScope
import com.bytedance.assem.arch.viewModel.AssemVMHelper
import client.AppHomeData
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.business.more.impl.databinding.ItemMoreListHeaderBinding
import com.bytedance.ies.powerlist.PowerList
import com.bytedance.router.SmartRouter as Router
import com.selralin.seller.business.more.viewmodel.MoreViewModel
import app.image3.ImageOptions
import app.image3.loadWithOptions
import com.facebook.drawee.generic.RoundingParams
import moreresources.MoreResIds
import home.more.MoreState

class MoreListHeaderAssem : UIContentAssem() {
    /**
     * The store key is built only from the view model class name, so it is the same for every
     * instance of this assem.
     */
    private val viewModel: MoreViewModel by MoreViewModel::class.let { viewModelClass ->
        this.createAssemVMLazy(
            AssemVMHelper.viewModelClass(this, viewModelClass),
            AssemScope.DefaultScope,
            AssemConfigs.shared,
            // Key under which the view model instance is stored
            { "assem_" + viewModelClass.java.name },
            { it },
            null,
            true
        )
    }

    private var _binding: ItemMoreListHeaderBinding? = null

    private fun subscribeToData() {
        // Only changes to MoreState.data reach bindSellerData, not other state changes.
        viewModel.selectSubscribe(MoreState::data) { data ->
            bindSellerData(data)
        }
    }

    private fun bindSellerData(data: AppHomeData?) {
        // A null data value keeps whatever title and logo were shown before rather than clearing
        // them.
        data ?: return
        _binding?.titleText?.text = data.seller?.shopName
        _binding?.headerImage?.loadWithOptions(
            ImageOptions.build {
                setRoundParams(RoundingParams.asCircle())
                // Passes the logo's URL list to the image options as given.
                setUrls(data.seller?.logo?.urlList)
            }
        )
    }

    override fun onViewCreated(view: View) {
        subscribeToData()
        // The header is attached to the same PowerList that MoreToolBarAssem watches for
        // scrolling.
        val powerListView = view.findViewById<PowerList>(MoreResIds.more_content)!!
        _binding = ItemMoreListHeaderBinding.inflate((view.context as Activity).layoutInflater)
        // Taps that follow one another within the 300 debounce window are ignored.
        _binding?.root?.setOnClickListener(object : DebouncedClickListener(300L) {
            override fun onDebouncedClick(v: View?) {
                // Opens the shop information route only when a clicked view is passed in.
                v?.let { Router.buildRoute(context, "ttseller://setting/shop_information").open() }
            }

        })
        powerListView.addHeaderView(_binding?.root)

    }
}
