/*
 * Works out which browser-specific privilege call, if any, an applet needs before file or network
 * access. askPermission returns a SecurityCall of kind OTHER on Mac or on Java versions above 1.2.
 * Otherwise getVendor reads java.vendor, and the method uses reflection to look up either
 * Netscape's PrivilegeManager.enablePrivilege with a target name or Microsoft's
 * PolicyEngine.assertPermission with a PermissionID. It falls back to a plain SecurityCall when
 * those classes are absent.
 */
package com.sun.portal.netmail.security;

import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppletSecurityCalls {

    public static final int NETSCAPE = 0;
    public static final int MICROSOFT = 1;
    public static final int OTHER = 3;

    public static final int FILE = 0;
    public static final int ACCEPT = 1;
    public static final int CONNECT = 2;
    public static final int SYSTEM = 3;

    /**
     * Caches the String class on the first Netscape lookup.
     */
    static Class stringClass;

    public static SecurityCall askPermission(int type) throws Exception {
	// Mac and Java versions newer than 1.2 need no vendor-specific privilege call
	if (System.getProperty("os.name").toUpperCase().startsWith("MAC"))
	    return new SecurityCall(OTHER);
	// For "1.4.2", charAt(2) is '4', so this returns. For "1.1.8" or "1.2.2", execution falls
	// through to the vendor-specific path. "17" and "10.0.2" return at the first check.
	if (System.getProperty("java.version").charAt(0) > '1' || System.getProperty("java.version").charAt(1) != '.')
	    return new SecurityCall(OTHER);
	if (System.getProperty("java.version").charAt(2) > '2')
	    return new SecurityCall(OTHER);
	try {
	    switch (getVendor()) {
		case NETSCAPE:
		    // The Method is only looked up here, not invoked; the target name becomes its single
		    // String argument.
		    Method call = Class.forName("netscape.security.PrivilegeManager").getMethod("enablePrivilege",  new Class[] { stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass });
		    String target = null;
		    // CONNECT, SYSTEM and any other type fall to the default UniversalConnect target.
		    switch (type) {
			case FILE:
			    target = "UniversalFileAccess";
			    break;
			case ACCEPT:
			    target = "UniversalAccept";
			    break;
			default:
			    target = "UniversalConnect";
			     
		    }
		    return new SecurityCall(NETSCAPE, call, new String[] {target});
		case MICROSOFT:
		    Class policyEngineClass = Class.forName("com.ms.security.PolicyEngine");
		    Class permissionIDClass = Class.forName("com.ms.security.PermissionID");
		    Object permissionID = null;
		    // Only FILE maps to FILEIO; every other type asserts NETIO.
		    switch (type) {
			case FILE:
			    permissionID = permissionIDClass.getField("FILEIO").get(null);
			    break;
			default:
			    permissionID = permissionIDClass.getField("NETIO").get(null);
		    }
		    Method method = policyEngineClass.getMethod("assertPermission",  new Class[]{ permissionIDClass } );
		    return new SecurityCall(MICROSOFT, method, new Object[]{ permissionID } );
		default:
		    return new SecurityCall();
	    }
	} catch (Exception ex) {
	    // A missing vendor class yields the default SecurityCall, while other reflection failures,
	    // such as NoSuchMethodException or NoSuchFieldException, are rethrown.
	    if (ex instanceof ClassNotFoundException
		|| ex instanceof FileNotFoundException ) {
		return new SecurityCall();
	    } else {
		throw ex;
	    }
	} catch (NoClassDefFoundError ex) {
	    return new SecurityCall();
	}
    }

    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }

    /**
     * Compares the upper-cased java.vendor prefix, so "Netscape Communications" gives NETSCAPE;
     * any unmatched vendor gives OTHER.
     */
    public static int getVendor() {
	if (System.getProperty("java.vendor").toUpperCase().startsWith("NETSCAPE"))
	    return NETSCAPE;
	if (System.getProperty("java.vendor").toUpperCase().startsWith("MICROSOFT"))
	    return MICROSOFT;
	return OTHER; 
    }

    /**
     * Loads the Netscape exception class by name at call time; if that fails, the Throwable is
     * caught and the answer is false.
     */
    public static boolean isForbiddenTargetException(Exception ex) {
	try {
	    return Class.forName("netscape.security.ForbiddenTargetException").isInstance(ex);
	} catch (Throwable t) {
	    return false;
	}
    }
}
