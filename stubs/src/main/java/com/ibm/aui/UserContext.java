/*
 * Stand-in for the UI framework's user context (com.ibm.aui), which cannot be had here.
 */
package com.ibm.aui;

public interface UserContext {

    String getName();
}
