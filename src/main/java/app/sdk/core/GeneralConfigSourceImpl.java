/*
 * Parses a JSON config string into an OrbuCodeConfig. fetchConfig reads version, content, orbuHash
 * and samplingBufferSize itself, and hands the type and strategy fields to parseType and
 * parseStrategy, which throw on values they don't accept. Any failure during parsing is logged
 * under the config parser tag and turned into a ConfigTypeException for the OrbuCode config type.
 */
package app.sdk.core;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import config3.ConfigType;
import config3.OrbuCodeConfig;
import config3.VersionedConfig;

import kotlin.coroutines.Continuation;

import ttp.orbu.sdk.configuration.model.UnhandledReturnStrategy;
import ttp.orbu.sdk.requestvalidator.OrbuResult;

public final class GeneralConfigSourceImpl implements GeneralConfigSource {

    @NotNull
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    /**
     * Accepts only a type string that ConfigType.Factory resolves to an OrbuCodeType; any other
     * result, null included, throws keyValueError for the "type" key.
     */
    public final ConfigType.OrbuCodeType parseType(JSONObject json) throws ValidationError {
        ConfigType.OrbuCodeType orbuCodeType;
        String type = JsonFieldsKt.getString(json, "type");
        ConfigType configType = ConfigType.Factory.fromType(type);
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

    /**
     * Reads the nested strategy object: result is matched ignoring case, so "Allow" gives Success
     * and "DENY" gives Rejected, while "maybe" throws keyValueError for "result"; report is read
     * as a boolean.
     */
    public final UnhandledReturnStrategy parseStrategy(JSONObject json) throws ValidationError {
        OrbuResult orbuResult;
        JSONObject strategy = JsonFieldsKt.getJsonObject(json, "strategy");
        String result = JsonFieldsKt.getString(strategy, "result");
        if (kotlin.text.StringsKt.equals(result, "allow", true)) {
            orbuResult = OrbuResult.Success.INSTANCE;
        } else {
            if (!kotlin.text.StringsKt.equals(result, "deny", true)) {
                throw JsonFieldsKt.keyValueError("result", result);
            }
            orbuResult = OrbuResult.Rejected.INSTANCE;
        }
        return new UnhandledReturnStrategy(orbuResult, JsonFieldsKt.getBoolean(strategy, "report"));
    }

    /**
     * The continuation is never used: the config is built and returned at once, or an exception is
     * thrown.
     */
    @Override
    public Object fetchConfig(@NotNull String configJson, @NotNull Continuation<? super VersionedConfig> continuation) {
        try {
            Throwable failure;
            ValidationError validationError;
            try {
                JSONObject json = new JSONObject(configJson);
                // Java evaluates these arguments left to right, so the first field read or parse
                // that throws ends construction and goes to the handler below.
                return new OrbuCodeConfig(JsonFieldsKt.getInt(json, "version"), parseType(json), JsonFieldsKt.getString(json, "content"), JsonFieldsKt.getString(json, "orbuHash"), parseStrategy(json), JsonFieldsKt.getInt(json, "samplingBufferSize"));
            } catch (Throwable th) {
                failure = th;
            }
            // A ValidationError from the parse helpers is kept; any other throwable, such as an
            // org.json parse error, is replaced by a new ValidationError, so its details survive
            // only in the log call below.
            if (failure instanceof ValidationError) {
                validationError = (ValidationError) failure;
            } else {
                validationError = new ValidationError();
            }
            Logger2.DelegatingLogger.logError(failure.getMessage(), ServiceTagKt.getConfigParserTag(), failure);
            throw new GeneralConfigSource.ConfigFailureException.ConfigTypeException(validationError, ConfigType.OrbuCodeType.INSTANCE);
        } catch (Throwable thrown) {
            // Catches the ConfigTypeException just thrown and passes it on unchanged, with no
            // throws clause needed on the method.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the same throwable object propagates; the return type
        // only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
