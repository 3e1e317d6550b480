/*
 * Wraps one shared java.util.logging logger named com.ibm.ldap, mapping errors to SEVERE, warnings
 * to WARNING and diagnostics to FINE.
 */
package com.ibm.ldap.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Trace of the console security code, written through java.util.logging.
 */
public class IDSTrace {

    private static final Logger logger = Logger.getLogger("com.ibm.ldap");

    public static void logError(String message) {
        logger.log(Level.SEVERE, message);
    }

    public static void logError(String message, Throwable t) {
        logger.log(Level.SEVERE, message, t);
    }

    public static void logWarning(String message) {
        logger.log(Level.WARNING, message);
    }

    public static void logWarning(String message, Throwable t) {
        logger.log(Level.WARNING, message, t);
    }

    public static void logDiagnostic(String message) {
        logger.log(Level.FINE, message);
    }

    public static void logDiagnostic(String message, Throwable t) {
        logger.log(Level.FINE, message, t);
    }

    /**
     * True only when FINE records would be logged, so callers can skip building diagnostic
     * messages that would be dropped.
     */
    public static boolean isDiagnosticTraceEnabled() {
        return logger.isLoggable(Level.FINE);
    }

    /**
     * The private constructor leaves the class usable only through its static methods.
     */
    private IDSTrace() {
    }
}
