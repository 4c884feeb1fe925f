/*
 * Reference to the status property of QuickReplyGroupState, passed to selectSubscribe so that the
 * status can be read from each state. get casts its argument to QuickReplyGroupState, so any other
 * type raises ClassCastException.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import kotlin.jvm.internal.PropertyReference1Impl;

final class StatusPropertyReference
  extends PropertyReference1Impl
{
  public static final StatusPropertyReference INSTANCE = new StatusPropertyReference();
  
  @Override
  public Object get(Object paramObject)
  {
    return ((QuickReplyGroupState)paramObject).getStatus();
  }
  
  StatusPropertyReference()
  {
    super(QuickReplyGroupState.class, "status", "getStatus()Lcom/selralin/seller/business/chatting/setting/model/Status;", 0);
  }
}
