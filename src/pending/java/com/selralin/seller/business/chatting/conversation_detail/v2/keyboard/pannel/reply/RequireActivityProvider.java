/*
 * Returns the fragment's host activity on demand, checked to be non-null, for the activity-scoped
 * AssemVMLazy delegate. The lookup is deferred to each call, so the provider can be built while
 * the fragment is still detached. A call made before the fragment is attached throws
 * IllegalStateException from requireActivity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RequireActivityProvider
  extends Lambda
  implements Function0<FragmentActivity>
{
  final Fragment fragment;
  
  public RequireActivityProvider(Fragment paramFragment)
  {
    super(0);
    fragment = paramFragment;
  }
  
  public final FragmentActivity getRequiredActivity()
  {
    FragmentActivity localFragmentActivity = fragment.requireActivity();
    Intrinsics.checkNotNullExpressionValue(localFragmentActivity, "requireActivity()");
    return localFragmentActivity;
  }
  
  @Override
  public FragmentActivity invoke()
  {
    return getRequiredActivity();
  }
}
