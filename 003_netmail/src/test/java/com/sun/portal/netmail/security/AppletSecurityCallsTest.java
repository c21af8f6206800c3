/*
 * Checks which privilege call AppletSecurityCalls.askPermission returns. On the running VM no
 * vendor call is made. With java.version and java.vendor faked as an old Netscape VM, getVendor
 * reports NETSCAPE, yet askPermission still returns OTHER for SYSTEM, and for FILE once os.name is
 * Mac OS.
 */
package com.sun.portal.netmail.security;

import static org.junit.Assert.*;

import org.junit.Test;

public class AppletSecurityCallsTest {

  @Test
  public void noPrivilegeCallOnThisVm() throws Exception {
    SecurityCall call = AppletSecurityCalls.askPermission(AppletSecurityCalls.CONNECT);
    assertEquals(AppletSecurityCalls.OTHER, call.getVendor());
    assertNull(call.getMethod());
  }

  @Test
  public void oldNetscapeVmWithoutPrivilegeManager() throws Exception {
    String version = System.getProperty("java.version");
    String vendor = System.getProperty("java.vendor");
    String os = System.getProperty("os.name");
    // System properties are global to the VM, so the finally block restores the saved values for
    // the tests that follow.
    try {
      System.setProperty("java.version", "1.2.2");
      System.setProperty("java.vendor", "Netscape Communications");
      assertEquals(AppletSecurityCalls.NETSCAPE, AppletSecurityCalls.getVendor());
      assertEquals(AppletSecurityCalls.OTHER, AppletSecurityCalls.askPermission(AppletSecurityCalls.SYSTEM).getVendor());
      System.setProperty("os.name", "Mac OS");
      assertEquals(AppletSecurityCalls.OTHER, AppletSecurityCalls.askPermission(AppletSecurityCalls.FILE).getVendor());
    } finally {
      System.setProperty("java.version", version);
      System.setProperty("java.vendor", vendor);
      System.setProperty("os.name", os);
    }
  }
}
