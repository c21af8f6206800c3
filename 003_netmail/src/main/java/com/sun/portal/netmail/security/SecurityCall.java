package com.sun.portal.netmail.security;

import java.lang.reflect.Method;

/**
 * The vendor's privilege call that AppletSecurityCalls.askPermission found: the method to invoke
 * and its arguments. With no vendor call to make (vendor OTHER) the method and arguments are null,
 * and the caller invokes nothing.
 */
public class SecurityCall {
    private int vendor;
    private Method method;
    private Object[] args;

    public SecurityCall() {
        this(AppletSecurityCalls.OTHER);
    }

    public SecurityCall(int vendor) {
        this(vendor, null, null);
    }

    public SecurityCall(int vendor, Method method, Object[] args) {
        this.vendor = vendor;
        this.method = method;
        this.args = args;
    }

    public int getVendor() {
        return vendor;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
