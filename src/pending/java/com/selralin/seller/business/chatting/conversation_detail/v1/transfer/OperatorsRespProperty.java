/*
 * Property reference to the operatorsResp getter of TransferViewModel, usable wherever a
 * one-argument property accessor is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.internal.PropertyReference1Impl;

final class OperatorsRespProperty extends PropertyReference1Impl {
 public static final OperatorsRespProperty INSTANCE;
 static {
  INSTANCE=new OperatorsRespProperty();
 }

 OperatorsRespProperty() {
  // Owner class, property name, JVM getter signature and flags 0 describe the property for
  // reflection.
  super(TransferViewModel.class, "operatorsResp", "getOperatorsResp()Lcom/selralin/seller/business/pigeon/service/model/RespWrapper;", 0);
 }

 @Override 
 public Object get(Object obj) {
  // Casts its argument, so a non-TransferViewModel throws ClassCastException.
  return ((TransferViewModel)obj).getOperatorsResp();
 }
}
