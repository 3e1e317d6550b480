package com.ibm.ldap.IDSLDAPConnect;

import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.utils.IDSTrace;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

/**
 * A simple bind connection to an LDAP server through JNDI.
 */
public class IDSLDAPConnect {

	private Hashtable env = new Hashtable();
	private Control[] connCtls;
	private LdapContext ctx;

	public IDSLDAPConnect(String user, String passwd, String url) {
		// Only the environment is set here; no connection is made until getDirCtx.
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, url);
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		env.put(Context.SECURITY_PRINCIPAL, user);
		env.put(Context.SECURITY_CREDENTIALS, passwd);
	}

	/**
	 * Connects to the server's LDAP port, or to its administration daemon for a local
	 * authentication.
	 */
	public IDSLDAPConnect(IDSUser user, IDSServerInfo serverInfo, boolean isLocalAuth) {
		this(user, serverInfo, isLocalAuth, null);
	}

	public IDSLDAPConnect(IDSUser user, IDSServerInfo serverInfo, boolean isLocalAuth, Control[] connCtls) {
		// Local authentication binds to the administration daemon's port on the same host instead
		// of to the LDAP port.
		this(user.getUserName(), user.getUserPasswd(), "ldap://"
				+ (isLocalAuth ? serverInfo.getAdminHostName() : serverInfo.getHostName()));
		// Null controls, as the shorter constructor passes, mean the bind sends no request
		// controls.
		this.connCtls = connCtls;
	}

	/**
	 * Connects and binds; the bind's NamingException is passed on unchanged.
	 */
	public LdapContext getDirCtx() throws NamingException {
		// Each call opens a new context, and close releases only the latest one.
		ctx = new InitialLdapContext(env, connCtls);
		return ctx;
	}

	public void close() {
		// A failed close is only logged, so callers can close during cleanup without handling
		// NamingException. Before getDirCtx it does nothing.
		try {
			if (ctx != null)
				ctx.close();
		}
		catch (NamingException e) {
			IDSTrace.logWarning("Failed to close the LDAP connection.", e);
		}
	}
}
