package org.ralmemex.exception;

/**
 * Turns any Throwable into a RuntimeException that can be thrown without a throws clause.
 */
public class ExceptionWrapUtils {

    private ExceptionWrapUtils() {
    }

    /**
     * Returns a RuntimeException as it is; any other Throwable becomes the cause of a new one.
     */
    public static RuntimeException wrap(Throwable e) {
        if (e instanceof RuntimeException) {
            return (RuntimeException) e;
        }
        return new RuntimeException(e);
    }
}
