/*
 * Enumerates further signature algorithms, each bound to a negative integer identifier that d
 * returns for the a_2 interface.
 */
package app.fido.api;

import androidx.annotation.NonNull;

public enum CoseSignatureAlgorithm
  implements com.google.android.gms.fido.fido2.api.common.a_2 {
  @NonNull
  ED256(-260),
  @NonNull
  ED512(-261),
  @NonNull
  ED25519(-8),
  @NonNull
  ES256(-7),
  @NonNull
  ES384(-35),
  @NonNull
  ES512(-36);

    private final int value;
    private CoseSignatureAlgorithm(int value) {
        this.value = value;
    }


    @Override
    public int d() {
        return value;
    }
}
