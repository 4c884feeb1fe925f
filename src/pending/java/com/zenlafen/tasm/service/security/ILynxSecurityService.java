package com.zenlafen.tasm.service.security;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.zenlafen.tasm.LynxView;
import com.zenlafen.tasm.service.IServiceProvider;

import verify.VerifyResult;

/**
 * Service that verifies the content of templates.
 * */
@Keep
public interface ILynxSecurityService extends IServiceProvider {
  /**
   * The type of source to be verified
   */
  enum VerifyType {
    /**
     * Tells verifyTASM whether the bytes are a whole template or a dynamic component.
     */
    TYPE_TEMPLATE,
    TYPE_DYNAMIC_COMPONENT
  }

  /**
   * Marked NonNull, so every implementation must return a class here and callers can use it
   * without a null check.
   */
  @NonNull
  @Override
  public Class<? extends IServiceProvider> getServiceClass();

  /**
   * Verify the tasm.
   * @param lynxView The lynx view context.
   * @param tasm  The templates's bytes to be verified.
   * @param url the url of the source.
   * @param verifyType the type of source to be verified.
   *   {@code VerifyType.TYPE_DYNAMIC_COMPONENT} for dynamic component, and
   *          {@code VerifyType.TYPE_TEMPLATE} for TASM.
   * @return the verification result.
   */
  VerifyResult verifyTASM(LynxView lynxView, byte[] tasm, String url, ILynxSecurityService.VerifyType verifyType);
}
