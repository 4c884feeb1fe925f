// Stand-in for the legacy (magpie) bridge SDK's method model: a method a page calls by name, in its namespace, at its access level, answered by its handler.
package magpie;

public class MagpieMethod {
    public enum Access { PRIVATE, SECURE, PUBLIC }

    private String name;
    private String namespace = "";
    private Access access = Access.PRIVATE;
    private MagpieHandler handler;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getNamespace() { return namespace; }

    public void setNamespace(String namespace) { this.namespace = namespace; }

    public Access getAccess() { return access; }

    public void setAccess(Access access) { this.access = access; }

    public MagpieHandler getHandler() { return handler; }

    public void setHandler(MagpieHandler handler) { this.handler = handler; }
}
