import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.sun.portal.netmail.security.SecurityCall;

public class AppletSecurityCalls 
{
  /**
   *  This class encapsulates vendor specific permission-asking code.
   *  AppletSecurityCalls.askPermission(int) should be invoked each time
   *  the rights to open a network connection or a file are required.
   */
 
  /*
   * Permission types and vendor ids
   */
  final static public int FILE=0;
  final static public int ACCEPT=1;
  final static public int CONNECT=2;
  final static public int OTHER=3;
  /**
   * Vendor ids share values with the permission types: NETSCAPE and FILE are both 0, and OTHER
   * serves as both. Keep the two sets apart when comparing.
   */
  final static public int NETSCAPE=0;
  final static public int MICROSOFT=1;
 
  /**
   * Turns a missing class into NoClassDefFoundError, which askPermission maps to an empty
   * SecurityCall.
   */
  static Class classForName (String className) {
     try { return Class.forName (className); }
     catch (ClassNotFoundException e) { throw new NoClassDefFoundError (e.getMessage ());}
  }
 
  /**
   * Matching is on the upper-cased prefix of java.vendor, and every other vendor yields OTHER.
   */
  static public int getVendor () {
     if (System.getProperty("java.vendor").toUpperCase().startsWith("NETSCAPE"))
        return NETSCAPE;
     if (System.getProperty("java.vendor").toUpperCase().startsWith("MICROSOFT"))
        return MICROSOFT;
     return OTHER;
  }  

  /**
   * Returns a SecurityCall object containing the Method and the arguments to call
   * what is required to request a permission. A vendor of OTHER denotes that the
   * plug-in does not use a permission-based security model.
   *
   * In any case, this method is to be called before each network or file access
   *
   * @param type FILE for local file and ACCEPT/CONNECT for network access
   *
   */ 
  static public SecurityCall askPermission (int type) throws Exception {
     // no security API on the Mac
     if (System.getProperty ("os.name").toUpperCase().startsWith ("MAC"))
        return new SecurityCall (OTHER);

     // newer java versions use a different security model
     char version = System.getProperty ("java.version").charAt (0);
     // Only single characters of java.version are compared. "1.1.8" and "1.2.2" continue, while
     // "1.3.1" stops at the second check and "17" or "10.0.2" at the first.
     if (version > '1' || System.getProperty ("java.version").charAt (1) != '.')
        return new SecurityCall (OTHER);

     version = System.getProperty ("java.version").charAt (2);
     if (version > '2')
        return new SecurityCall (OTHER);

     try {
       Method method = null;
       switch (getVendor ()) {
         case NETSCAPE :
                      {
                        Class privilegeManager = Class.forName 
                        ("netscape.security.PrivilegeManager");
                        // stringClass is looked up once and cached in the static field.
                        method = privilegeManager.getMethod 
                          ("enablePrivilege",new Class[]{stringClass==null ?
                          (stringClass=classForName("java.lang.String")):
                           stringClass});
                        String permissionString;
     
                        // Every type other than FILE and ACCEPT, CONNECT included, maps to
                        // UniversalConnect.
                        switch (type) {
                           case FILE   : permissionString = "UniversalFileAccess"; break;
                           case ACCEPT : permissionString = "UniversalAccept"; break;
                           default      : permissionString = "UniversalConnect";
                        }
                        return new SecurityCall (NETSCAPE, method, new String[]{permissionString});
                      }
         case MICROSOFT : 
     
                      {
                        Class policyEngine = Class.forName ("com.ms.security.PolicyEngine");
                        Class permissionID = Class.forName ("com.ms.security.PermissionID");
                        Field permissionField = null;
                        // a single permission covers all network access
                        switch (type) {
                           case FILE : permissionField = permissionID.getField ("FILEIO"); break;
                           default    : permissionField = permissionID.getField ("NETIO");
                        }
                        Object permissionObj = permissionField.get (null); // the argument is a static field
                        method = policyEngine.getMethod ("assertPermission", new Class[]{permissionID});
     
                        return new SecurityCall (MICROSOFT, method, new Object[]{permissionObj});
                      }
         default:
                      {
                        // no known vendor or no security model
                        return new SecurityCall ();
                      }
       }
     } catch (Exception e) { //this can also match SecurityException
        // A missing class or file means no permission API is present, so an empty SecurityCall is
        // returned. Any other exception, SecurityException included, reaches the caller.
        if (e instanceof ClassNotFoundException || e instanceof FileNotFoundException) 
           return new SecurityCall ();
        throw e;
     } catch (NoClassDefFoundError e) {
        return new SecurityCall ();
     }
   }

   /**
    * isForbiddenTargetException - will check if an exception is (any kind of) a 
    * netscape.security.ForbiddenTargetException.
    * Reflection is used so that the class need not be present.
    *
    * @param e an Exception that may or may not be a 
    * 		netscape.security.ForbiddenTargetException
    * @return <code>true</code> if the passed in Exception is a netscape.security
    *		ForbiddenTargetException
    */
   static public boolean isForbiddenTargetException(Exception e) {
     // Any Throwable, including the class being absent, results in false.
     try {
       Class forbiddenTargetClass = Class.forName ("netscape.security.ForbiddenTargetException");
       return forbiddenTargetClass.isInstance(e);
     }  catch(Throwable t) { }
       return false;
   }

   static Class stringClass;
}
