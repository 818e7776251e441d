/*
 * A log message stamped with the wall-clock time at construction, printed by toString as the time
 * of day to the millisecond followed by the message.
 */
package logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LogItem {

    public final long time;
    public final String message;

    public LogItem(String message) {
        this.time = System.currentTimeMillis();
        this.message = message;
    }

    @Override
    public String toString() {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date(time)) + " " + message;
    }
}
