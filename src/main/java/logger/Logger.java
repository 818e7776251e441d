package logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The debug event store: events are kept only while enabled, until DebugLogger polls and clears them.
 */
public final class Logger {

    private static final Logger instance = new Logger();

    public volatile boolean enabled;
    public final ArrayList<LogItem> events = new ArrayList<>();

    public static Logger getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<LogItem> getLogs() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public void clearLogs() {
        synchronized (events) {
            events.clear();
        }
    }
}
