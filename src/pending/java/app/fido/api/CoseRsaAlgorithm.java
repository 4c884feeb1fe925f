/*
 * Enumerates RSA signature algorithms, each fixed to a negative integer identifier that d returns
 * for the a_2 interface.
 */
package app.fido.api;

import androidx.annotation.NonNull;

public enum CoseRsaAlgorithm
  implements com.google.android.gms.fido.fido2.api.common.a_2 {
  @NonNull
  RS256(-257),
  @NonNull
  RS384(-258),
  @NonNull
  RS512(-259),

  /**
   * Deprecated, but still a constant with its own identifier.
   */
  @Deprecated
  @NonNull
  LEGACY_RS1(-262),
  @NonNull
  PS256(-37),
  @NonNull
  PS384(-38),
  @NonNull
  PS512(-39),
  @NonNull
  RS1(-65535);

    private final int value;
    private CoseRsaAlgorithm(int value) {
        this.value = value;
    }


    @Override
    public int d() {
        return value;
    }
}
