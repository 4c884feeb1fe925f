package app.sdk.core;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import c02.p_2;
import c02.q_2;

import config3.ConfigType;
import config3.OrbuCodeConfig;

import f02.c_2;

import ttp.orbu.sdk.configuration.model.UnhandledReturnStrategy;
import ttp.orbu.sdk.requestvalidator.OrbuResult;

public final class GeneralConfigSourceImpl implements GeneralConfigSource {

    @NotNull
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    /**
     * Reads "type" and accepts only an OrbuCodeType; any other or unknown type throws a
     * keyValueError naming the value.
     */
    public final ConfigType.OrbuCodeType parseType(JSONObject json) throws ValidationError {
        ConfigType.OrbuCodeType orbuCodeType;
        String type = JsonFieldsKt.getString(json, "type");
        ConfigType configType = ConfigType.factory.fromType(type);
        if (configType instanceof ConfigType.OrbuCodeType) {
            orbuCodeType = (ConfigType.OrbuCodeType) configType;
        } else {
            orbuCodeType = null;
        }
        if (orbuCodeType != null) {
            return orbuCodeType;
        }
        throw JsonFieldsKt.keyValueError("type", type);
    }

    public final UnhandledReturnStrategy parseStrategy(JSONObject json) throws ValidationError {
        OrbuResult orbuResult;
        JSONObject strategy = JsonFieldsKt.getJsonObject(json, "strategy");
        String result = JsonFieldsKt.getString(strategy, "result");
        // Matching ignores case, so "ALLOW" and "Deny" are accepted; anything else throws for key
        // "result".
        if (kotlin.text.StringsKt.equals(result, "allow", true)) {
            orbuResult = OrbuResult.Success.instance;
        } else {
            if (!kotlin.text.StringsKt.equals(result, "deny", true)) {
                throw JsonFieldsKt.keyValueError("result", result);
            }
            orbuResult = OrbuResult.Rejected.instance;
        }
        // The report flag is read from the strategy object, not the top level.
        return new UnhandledReturnStrategy(orbuResult, JsonFieldsKt.getBoolean(strategy, "report"));
    }

    @Override
    public Object fetchConfig(@NotNull String configJson, @NotNull c_2<? super OrbuCodeConfig> continuation) {
        try {
            Object result;
            ValidationError validationError;
            try {
                p_2.a_2 companion = p_2.b;
                JSONObject json = new JSONObject(configJson);
                // Fields are read in constructor order; the first missing or invalid one stops
                // parsing.
                result = p_2.b(new OrbuCodeConfig(JsonFieldsKt.getInt(json, "version"), parseType(json), JsonFieldsKt.getString(json, "content"), JsonFieldsKt.getString(json, "orbuHash"), parseStrategy(json), JsonFieldsKt.getInt(json, "samplingBufferSize")));
            } catch (Throwable th) {
                p_2.a_2 companion2 = p_2.b;
                result = p_2.b(q_2.a(th));
            }
            Throwable failure = p_2.d(result);
            if (failure == null) {
                return result;
            }
            // A ValidationError passes through unchanged so its detail reaches the caller.
            if (failure instanceof ValidationError) {
                validationError = (ValidationError) failure;
            } else {
                validationError = new ValidationError(null, 1, null);
            }
            Logger2.INSTANCE.getClass();
            Logger2.DelegatingLogger.delegate.logError(failure.getMessage(), ServiceTagKt.getTag(), failure);
            throw new GeneralConfigSource.ConfigFailureException.ConfigTypeException(validationError, ConfigType.OrbuCodeType.INSTANCE);
        } catch (Throwable thrown) {
            // Rethrows unchanged, so the ConfigTypeException above escapes without a
            // checked-exception declaration.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
