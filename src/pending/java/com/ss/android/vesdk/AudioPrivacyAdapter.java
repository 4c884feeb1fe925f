/*
 * Routes AudioRecord start, stop and release through cert-guarded calls. Each method first
 * replaces a missing cert, or one whose resolved id is null or not positive, with a provider
 * default. It then logs the cert and passes CertGuard an action that calls the matching
 * PrivacyApiHooks method with a fixed CodePointInfo. Any Exception from the guard or the action is
 * logged and swallowed, so callers get no failure signal.
 */
package com.ss.android.vesdk;

import android.media.AudioRecord;

import androidx.camera.video.internal.audio.AudioStream;

import com.bytedance.bpea.basics.Cert;

import certdefaults.DefaultCertProvider;
import certdefaults.StartCertProvider;
import certguard.CertAction;
import certguard.CertGuard;
import certinfo.CertIdResolver;
import privacy.PrivacyApiHooks;
import codepoint.CodePointInfo;

public class AudioPrivacyAdapter {
    public static void startAudio(Cert cert, final AudioRecord audioRecord) {
        // resolveId may be called twice, and the null check must come before the comparison
        // because unboxing a null id would throw.
        if (cert == null || CertIdResolver.resolveId(cert) == null || CertIdResolver.resolveId(cert) <= 0) {
            // Start falls back to StartCertProvider, while stop and release fall back to
            // DefaultCertProvider.
            cert = StartCertProvider.provide();
        }
        Logger3.i("TEAudioPolicyAdapter", "check privacy, Audio start cert: " + cert);
        try {
            CertGuard.guardStart(cert, new CertAction<Object>() {
                @Override
                public Object invoke() throws AudioStream.AudioStreamException {
                    // Recording starts only inside this action, so guardStart decides whether it
                    // runs.
                    PrivacyApiHooks.startRecording(audioRecord,new CodePointInfo("dzBzEhEpEcvSUUUuTBbKcGrIihdWmzvblv8cW3TJrgm/Vk6+wi5e5BE=",null));
                    return null;
                }
            });
        } catch (Exception e) {
            // Catching Exception also covers the AudioStreamException that the action declares,
            // but Errors still propagate.
            Logger3.logError(AudioPrivacyAdapter.class, "Exception occur:", e);
        }
    }

    public static void stopAudio(Cert cert, final AudioRecord audioRecord) {
        if (cert == null || CertIdResolver.resolveId(cert) == null || CertIdResolver.resolveId(cert) <= 0) {
            cert = DefaultCertProvider.provide();
        }
        Logger3.i("TEAudioPolicyAdapter", "check privacy, Audio stop cert: " + cert);
        try {
            CertGuard.guardStop(cert, new CertAction<Object>() {
                @Override
                public Object invoke() {
                    // Start, stop and release all pass the same CodePointInfo literal.
                    PrivacyApiHooks.stop(audioRecord,new CodePointInfo("dzBzEhEpEcvSUUUuTBbKcGrIihdWmzvblv8cW3TJrgm/Vk6+wi5e5BE=",null));
                    return null;
                }
            });
        } catch (Exception e) {
            Logger3.logError(AudioPrivacyAdapter.class, "Exception occur:", e);
        }
    }

    public static void releaseAudio(Cert cert, final AudioRecord audioRecord) {
        if (cert == null || CertIdResolver.resolveId(cert) == null || CertIdResolver.resolveId(cert) <= 0) {
            // This follows the same fallback rule as stop and uses DefaultCertProvider.
            cert = DefaultCertProvider.provide();
        }
        Logger3.i("TEAudioPolicyAdapter", "check privacy, Audio release cert: " + cert);
        try {
            CertGuard.guardRelease(cert, new CertAction<Object>() {
                @Override
                public Object invoke() {
                    PrivacyApiHooks.release(audioRecord,new CodePointInfo("dzBzEhEpEcvSUUUuTBbKcGrIihdWmzvblv8cW3TJrgm/Vk6+wi5e5BE=",null));
                    return null;
                }
            });
        } catch (Exception e) {
            Logger3.logError(AudioPrivacyAdapter.class, "Exception occur:", e);
        }
    }

    /**
     * Runs the lambda directly on the caller's thread without any CertGuard call, and logs and
     * swallows any Exception.
     */
    public static void runGuarded(Cert cert, Runnable lambda) {
        try {
            lambda.run();
        } catch (Exception e) {
            Logger3.logError(AudioPrivacyAdapter.class, "Exception occur:", e);
        }
    }
}
