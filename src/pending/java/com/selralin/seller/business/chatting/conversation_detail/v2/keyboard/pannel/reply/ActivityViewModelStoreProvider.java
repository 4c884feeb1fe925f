/*
 * Supplies the host activity's ViewModelStore of a fragment on demand, as a no-argument function.
 * A view model kept in that store outlives the fragment and can be reached by other fragments of
 * the same activity. The activity is looked up on each call rather than at construction, so the
 * provider can be built in a fragment constructor before the fragment is attached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider
  extends Lambda
  implements Function0<ViewModelStore>
{
  final Fragment fragment;
  
  public ActivityViewModelStoreProvider(Fragment paramFragment)
  {
    super(0);
    fragment = paramFragment;
  }
  
  public final ViewModelStore getActivityViewModelStore()
  {
    // requireActivity throws IllegalStateException if the fragment is not attached when the
    // function is invoked.
    FragmentActivity localFragmentActivity = fragment.requireActivity();
    Intrinsics.checkNotNullExpressionValue(localFragmentActivity, "requireActivity()");
    ViewModelStore localViewModelStore = localFragmentActivity.getViewModelStore();
    Intrinsics.checkNotNullExpressionValue(localViewModelStore, "requireActivity().viewModelStore");
    return localViewModelStore;
  }
  
  @Override
  public ViewModelStore invoke()
  {
    return getActivityViewModelStore();
  }
}
