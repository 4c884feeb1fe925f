package com.selralin.seller.business.chatting.keyboard.tool;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import q.g.a.a_2;
import q.g.b.q_2;

/**
 * Stateless supplier of a fresh view model factory per invocation; the shared instance holds no
 * state.
 */
public final class ViewModelFactoryProvider extends q_2 implements a_2 {
   public static final ViewModelFactoryProvider INSTANCE = new ViewModelFactoryProvider();

   public ViewModelFactoryProvider() {
      super(0);
   }

   public final AssemViewModelFactory create() {
      return new AssemViewModelFactory();
   }

   @Override
   public Object invoke() {
      return this.create();
   }
}
