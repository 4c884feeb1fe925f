package com.bytedance.i18n.android.magellan.basecomponent.ui

import com.bytedance.assem.arch.viewModel.IVMSubscriber

// All subscription members come from IVMSubscriber's default implementations.
abstract class AbsAssemFragment : AbsFragment(), IVMSubscriber
