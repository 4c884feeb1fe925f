/*
 * Creates a fresh, empty ViewModelHolder typed to QuickReplyGroupState on each call, through one
 * stateless shared INSTANCE. QuickReplyGroupsFragmentV2 passes it as the holder provider when its
 * quick reply view model delegate is activity scoped.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JediViewModelProvider
  extends Lambda
  implements Function0<ViewModelHolder<QuickReplyGroupState>>
{
  public static final JediViewModelProvider INSTANCE = new JediViewModelProvider();
  
  public final ViewModelHolder<QuickReplyGroupState> createViewModelHolder()
  {
    return new ViewModelHolder<>();
  }
  
  public JediViewModelProvider()
  {
    super(0);
  }
  
  @Override
  public ViewModelHolder<QuickReplyGroupState> invoke()
  {
    return createViewModelHolder();
  }
}
