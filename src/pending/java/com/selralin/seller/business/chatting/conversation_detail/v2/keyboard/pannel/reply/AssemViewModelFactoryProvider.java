/*
 * Hands out a new AssemViewModelFactory on each call through one shared INSTANCE. It holds no
 * state, so QuickReplyGroupsFragmentV2 passes that single INSTANCE as the factory argument of its
 * activity-scoped AssemVMLazy delegate.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelFactoryProvider
  extends Lambda
  implements Function0<AssemViewModelFactory>
{
  public static final AssemViewModelFactoryProvider INSTANCE = new AssemViewModelFactoryProvider();
  
  public final AssemViewModelFactory createViewModelFactory()
  {
    return new AssemViewModelFactory();
  }
  
  public AssemViewModelFactoryProvider()
  {
    super(0);
  }
  
  @Override
  public AssemViewModelFactory invoke()
  {
    return createViewModelFactory();
  }
}
