/*
 * Property reference to TransferViewModel's transferStatus getter, passed where a property
 * accessor is needed.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer;

import kotlin.jvm.internal.PropertyReference1Impl;

final class TransferStatusProperty extends PropertyReference1Impl {
 public static final TransferStatusProperty INSTANCE;
 static {
  INSTANCE=new TransferStatusProperty();
 }

 TransferStatusProperty() {
  // Owner class, name, JVM getter signature and flags 0 describe the property to the reflection
  // support.
  super(TransferViewModel.class, "transferStatus", "getTransferStatus()Lcom/selralin/seller/business/chatting/conversation_detail/model/transfer/TransferStatus;", 0);
 }

 @Override 
 public Object get(Object obj) {
  // The argument is cast, so passing any other type throws ClassCastException.
  return ((TransferViewModel)obj).getTransferStatus();
 }
}
