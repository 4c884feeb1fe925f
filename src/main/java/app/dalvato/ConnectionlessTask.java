package app.dalvato;

/**
 * Unit of work run through execute().
 */
public abstract class ConnectionlessTask {
    public abstract void execute();
}
