package im.client;

public interface ClientConfig {}
