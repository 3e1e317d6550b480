/*
 * Stand-in for the console web framework's user type (com.ibm.webnav.ui), which cannot be had here.
 */
package com.ibm.webnav.ui;

public interface WnUser {
}
