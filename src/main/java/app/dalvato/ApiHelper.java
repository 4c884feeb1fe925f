package app.dalvato;

/**
 * Empty final holder class.
 */
public final class ApiHelper {
}
