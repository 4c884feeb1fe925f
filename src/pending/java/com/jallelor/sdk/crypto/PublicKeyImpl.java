/*
 * Wraps a java.security.PublicKey behind the SDK's PublicKey interface. getDer returns the key's
 * getEncoded bytes. getPem builds PEM-style text from those same bytes, with the body produced by
 * CallDispatcher and the BEGIN/END PUBLIC KEY lines placed around it.
 */
package com.jallelor.sdk.crypto;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.jallelor.sdk.utils.CallDispatcher;

@Keep
public class PublicKeyImpl implements PublicKey {
    // Opaque-predicate state maintained by the obfuscator.
    private static int scrambleCounter = 1;
    private static int scrambleSeed;
    private final java.security.PublicKey publicKey;

    /**
     * This constructor is package-private, so instances come only from code in this package that
     * already holds a platform key.
     */
    PublicKeyImpl(java.security.PublicKey key) {
        this.publicKey = key;
    }

    @Override // com.jallelor.sdk.crypto.PublicKey
    @NonNull
    public byte[] getDer() {
        scrambleCounter = (((scrambleSeed | '#') << 1) - (scrambleSeed ^ '#')) % 128;
        byte[] encoded = this.publicKey.getEncoded();
        int mixed = ((scrambleSeed | '`') << 1) - (scrambleSeed ^ '`');
        scrambleCounter = (~mixed + (mixed << 1)) % 128;
        return encoded;
    }

    @Override // com.jallelor.sdk.crypto.PublicKey
    @NonNull
    public String getPem() {
        StringBuilder sb = new StringBuilder("-----BEGIN PUBLIC KEY-----\n");
        // The body comes from CallDispatcher working on the DER bytes. The header ends in a
        // newline and the footer starts with one, so the body sits on its own line or lines.
        String encodedBody = (String) CallDispatcher.invoke(new Object[]{getDer()}, 1370057001, -1370056999, (int) System.currentTimeMillis());
        String pem = sb.append(encodedBody).append("\n-----END PUBLIC KEY-----").toString();
        int mixed = scrambleSeed + 55;
        scrambleCounter = mixed % 128;
        if (mixed % 2 == 0) {
            int trap = 25 / 0;
        }
        return pem;
    }
}
