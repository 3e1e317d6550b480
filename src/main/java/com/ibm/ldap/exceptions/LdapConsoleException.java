package com.ibm.ldap.exceptions;

/**
 * This extends Throwable rather than Exception, so catch (Exception e) blocks will not catch it.
 */
public class LdapConsoleException extends Throwable {

	/**
	 * The root cause is kept in this public field instead of through getCause, so the printing
	 * methods below handle it themselves.
	 */
	public Throwable detail;
    // Constructs a LdapConsoleException with no detail message.
    public LdapConsoleException() {
        super();
    }

    // Constructs a LdapConsoleException with the specified detail message.
    public LdapConsoleException(String s) {
        super(s);
    }

    /**
     * Constructs a LdapConsoleException with the specified detail msg and a root cause.
     * @param s the detailed message
     * @param root the root cause
     */
    public LdapConsoleException(String s, Throwable root) {
        super(s);
		detail = root;
    }

        /**
     * Returns the detailed message for this exception which
     * includes information about the root exception, if any.
     */
    public String getMessage() {
	
	// For example "bind failed; nested exception is: \n\tjava.io.IOException" when a root cause
	// exists.
	if (detail == null)
	        return super.getMessage();
	else return super.getMessage() + "; nested exception is: \n\t" +
	    detail.toString();
    }    
    
    public void printStackTrace() {
	printStackTrace(System.err);
    }

    public void printStackTrace(java.io.PrintStream ps){
	if (detail == null) { 
	    super.printStackTrace(ps);
	} else {
	    // Locks the stream so that this line and the cause's trace are not interleaved with other
	    // writers.
	    synchronized(ps) {
		ps.println(this);
		detail.printStackTrace(ps);
	    }
	}

    }
    
    public void printStackTrace(java.io.PrintWriter pw){
	if (detail == null) { 
	    super.printStackTrace(pw);
	} else {
	    synchronized(pw) {
		pw.println(this);
		detail.printStackTrace(pw);
	    }
	}

    }

    

}
