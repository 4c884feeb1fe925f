/*
 * Passes two lenient adapters to a new com.google.gson.e_2 object: one turns boolean, numeric or
 * string tokens into a Boolean, the other turns the same tokens into an Integer. Both adapters are
 * static, stateless instances shared by every call, and createGson registers each under its
 * wrapper and primitive class.
 */
package com.ss.android.ugc.aweme.utils;

import com.google.gson.TypeAdapter;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

@Deprecated
public class JsonParseUtils {

    private static final TypeAdapter<Boolean> booleanAdapter = new TypeAdapter<Boolean>() {

        @Override public Boolean b(fx0.a_2 in) throws IOException {
            // Dispatches on the token kind from g0; a JSON null token yields a null Boolean after
            // X() is called, not false.
            fx0.b_2 token = in.g0();
            switch (token) {
                case BOOLEAN:
                    return in.L();
                case NULL:
                    in.X();
                    return null;
                case NUMBER:
                    try {
                        // Any nonzero number maps to true, so 0 gives false while 1 and -3 give
                        // true; a NumberFormatException from P is rethrown as JsonSyntaxException.
                        return in.P() != 0;
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                case STRING:
                    // Boolean.parseBoolean is true only for "true" in any letter case, so "TRUE"
                    // gives true while "1" or "yes" give false.
                    return Boolean.parseBoolean(in.c0());
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token);
            }
        }

        @Override public void d(fx0.c_2 out, Boolean value) throws IOException {
            // A null value goes to K() and is never unboxed, so i0 only receives non-null
            // Booleans.
            if (value == null) {
                out.K();
            } else {
                out.i0(value);
            }
        }
    };

    private static final TypeAdapter<Integer> integerAdapter = new TypeAdapter<Integer>() {
        @Override public Integer b(fx0.a_2 in) throws IOException {
            fx0.b_2 token = in.g0();
            switch (token) {
                case BOOLEAN:
                    // true becomes 1 and false becomes 0.
                    return in.L() ? 1 : 0;
                case NULL:
                    in.X();
                    return null;
                case NUMBER:
                    try {
                        return in.P();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                case STRING:
                    // The string is read as a boolean, not parsed as a number, so only "true" in
                    // any letter case gives 1, while "42" or "1" give 0.
                    return Boolean.parseBoolean(in.c0()) ? 1 : 0;
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token);
            }
        }

        @Override public void d(fx0.c_2 out, Integer value) throws IOException {
            if (value == null) {
                out.K();
            } else {
                out.j0(value);
            }
        }
    };

    // Registers lenient adapters so booleans and integers may be read from booleans, numbers or strings.
    public static com.google.gson.e_2 createGson() {
        // Each type is registered in boxed and primitive form with the same shared adapter, and a
        // new object is built on every call.
        return new com.google.gson.e_2()
                .e(Boolean.class, booleanAdapter)
                .e(boolean.class, booleanAdapter)
                .e(Integer.class, integerAdapter)
                .e(int.class, integerAdapter)
                .i();
    }
}
