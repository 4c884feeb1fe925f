package android.ss.com.draverio;

/**
 * Declares no methods; DraverioController.getEffectHandle returns this type.
 */
public interface EffectHandle {
}
