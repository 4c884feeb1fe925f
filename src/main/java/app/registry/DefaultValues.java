package app.registry;

public final class DefaultValues {
    public static <T> T requireNonNull(T arg) {
        if (arg == null) {
            throw new NullPointerException();
        } else {
            return arg;
        }
    }

    private static final Double ZERO_DOUBLE = 0.0D;
    private static final Float ZERO_FLOAT = 0.0F;

    public static <T> T defaultValueOf(Class<T> type) {
        DefaultValues.requireNonNull(type);
        if (type == boolean.class) {
            return (T) Boolean.FALSE;
        }
        if (type == char.class) {
            return (T) Character.valueOf('\u0000');
        }
        if (type == byte.class) {
            return (T) Byte.valueOf((byte) 0);
        }
        if (type == short.class) {
            return (T) Short.valueOf((short) 0);
        }
        if (type == int.class) {
            return (T) Integer.valueOf(0);
        }
        if (type == long.class) {
            return (T) Long.valueOf(0L);
        }
        if (type == float.class) {
            return (T) ZERO_FLOAT;
        }
        if (type == double.class) {
            return (T) ZERO_DOUBLE;
        }
        return null;
    }

}
