package eldevan;

/**
 * Log used by a connector. It hands each call on to a commons-logging Log.
 */
public class Log {

    // The commons-logging log that does the logging.
    private org.apache.commons.logging.Log log;

    /**
     * @param log The commons-logging Log to hand calls on to.
     */
    public Log(org.apache.commons.logging.Log log) {
        this.log = log;
    }

    /**
     * @return true if debug messages are logged.
     */
    public boolean isDebugEnabled() {
        return log.isDebugEnabled();
    }

    /**
     * Log a message at debug level.
     */
    public void debug(Object message) {
        log.debug(message);
    }

    /**
     * @return true if info messages are logged.
     */
    public boolean isInfoEnabled() {
        return log.isInfoEnabled();
    }

    /**
     * Log a message at info level.
     */
    public void info(Object message) {
        log.info(message);
    }

    /**
     * Log a message at error level.
     */
    public void error(Object message) {
        log.error(message);
    }
}
