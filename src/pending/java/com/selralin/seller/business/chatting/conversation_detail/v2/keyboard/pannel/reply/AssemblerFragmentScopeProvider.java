/*
 * Lazily resolves the fragment binder from the host activity's Assembler, keyed by the fragment
 * itself as lifecycle owner rather than by the activity. QuickReplyGroupsFragmentV2 uses it in the
 * fragment-scoped branch of its keyboard view model delegate.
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

public final class AssemblerFragmentScopeProvider
  extends Lambda
  implements Function0<AssemComponentProvider>
{
  final Fragment fragment;
  
  public AssemblerFragmentScopeProvider(Fragment paramFragment)
  {
    super(0);
    fragment = paramFragment;
  }
  
  public final AssemComponentProvider createAssemblerFragmentBinder()
  {
    Assembler.Companion companion = Assembler.Companion;
    // Throws IllegalStateException if invoked before the fragment is attached to an activity.
    FragmentActivity activity = fragment.requireActivity();
    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
    return companion.of(activity).getFragmentBinder((LifecycleOwner)fragment);
  }
  
  @Override
  public AssemComponentProvider invoke()
  {
    return createAssemblerFragmentBinder();
  }
}
