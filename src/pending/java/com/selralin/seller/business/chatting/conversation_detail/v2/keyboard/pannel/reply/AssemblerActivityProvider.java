/*
 * Lazily resolves, for a fragment, the fragment binder of its host activity's Assembler, keyed by
 * that same activity as lifecycle owner. QuickReplyGroupsFragmentV2 passes it as the last provider
 * of its activity-scoped quick reply view model delegate.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.assem.arch.core.Assembler;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AssemblerActivityProvider
  extends Lambda
  implements Function0<AssemComponentProvider>
{
  final Fragment fragment;
  
  public AssemblerActivityProvider(Fragment paramFragment)
  {
    super(0);
    fragment = paramFragment;
  }
  
  public final AssemComponentProvider createAssemblerFragmentBinder()
  {
    Assembler.Companion companion = Assembler.Companion;
    Fragment localFragment = fragment;
    FragmentActivity localFragmentActivity = localFragment.requireActivity();
    Intrinsics.checkNotNullExpressionValue(localFragmentActivity, "requireActivity()");
    // The Assembler is looked up with the requireActivity result, but the binder key is
    // getActivity cast to LifecycleOwner. requireActivity has already checked that the fragment is
    // attached, so both calls give the same activity.
    return companion.of(localFragmentActivity).getFragmentBinder((LifecycleOwner)localFragment.getActivity());
  }
  
  @Override
  public AssemComponentProvider invoke()
  {
    return createAssemblerFragmentBinder();
  }
}
