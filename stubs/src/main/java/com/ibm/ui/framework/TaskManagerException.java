/*
 * Stand-in for the UI framework's task exception (com.ibm.ui.framework), which cannot be had here.
 */
package com.ibm.ui.framework;

public class TaskManagerException extends Exception {

    public TaskManagerException(String message) {
        super(message);
    }
}
