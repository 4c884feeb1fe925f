/*
 * Base content assem for list screens: subclasses supply a PowerList, a list config and a view
 * model, and onViewCreated wires the config and the view model's paging config into the list.
 */
package com.bytedance.ext_power_list

import android.view.View
import androidx.annotation.CallSuper
import com.bytedance.assem.arch.view.UIContentAssem
import com.bytedance.ies.powerlist.PowerList
import listconfig.PageState as ListConfig

abstract class UIListContentAssem<VM : AssemListViewModel<*, *, *>> : UIContentAssem() {

    abstract val powerList: PowerList

    abstract val listConfig: ListConfig

    abstract val vm: VM

    /**
     * Subclasses that override this must call super, or the list is left without its config and
     * paging binding.
     */
    @CallSuper
    override fun onViewCreated(view: View) {
        // 先挂载列表配置，再绑定列表状态和分页配置
        powerList.setListConfig(listConfig)
        vm.also {
            powerList.bindPageConfig(it.config)
        }
    }

}
