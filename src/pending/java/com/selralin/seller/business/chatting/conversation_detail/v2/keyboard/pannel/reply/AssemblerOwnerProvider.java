/*
 * Lazily resolves the AssemblerComponent binder from the host activity's Assembler, keyed by the
 * activity as lifecycle owner. QuickReplyGroupsFragmentV2 passes it next to
 * AssemblerActivityProvider when it builds an activity-scoped view model delegate. This provider
 * returns the component binder, and that one returns the fragment binder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AssemblerOwnerProvider
  extends Lambda
  implements Function0<AssemblerComponent>
{
  final Fragment fragment;
  
  public AssemblerOwnerProvider(Fragment paramFragment)
  {
    super(0);
    fragment = paramFragment;
  }
  
  public final AssemblerComponent createAssemblerBinder()
  {
    Assembler.Companion companion = Assembler.Companion;
    Fragment localFragment = fragment;
    FragmentActivity localFragmentActivity = localFragment.requireActivity();
    Intrinsics.checkNotNullExpressionValue(localFragmentActivity, "requireActivity()");
    // Calls getBinder, not getFragmentBinder. The activity is read twice: once checked through
    // requireActivity, and once through getActivity as the key.
    return companion.of(localFragmentActivity).getBinder((LifecycleOwner)localFragment.getActivity());
  }
  
  @Override
  public AssemblerComponent invoke()
  {
    return createAssemblerBinder();
  }
}
