package executor;

/** An executor the host may hand the crash core ({@code NpthCore.setThreadExecutor}); the core keeps its own threads. */
public interface ThreadExecutor {
}
