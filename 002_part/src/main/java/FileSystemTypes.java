/*
 * Translates between six fixed file-system type codes and their localized names through two static
 * maps filled by init. init must run before any lookup; until then every lookup returns null.
 */
import java.util.HashMap;

public class FileSystemTypes {
    private static HashMap typeToLocalized=new HashMap(6);
    private static HashMap localizedToType=new HashMap(6);
    
    /**
     * Returns null for any name that was never registered.
     */
    public static String toType(String localized) {
        return (String)localizedToType.get(localized);
    }
    
    /**
     * Fills both directions from the same six message keys; if two keys give the same text, the
     * later type wins in the reverse map.
     */
    private static void populate(AppContext context) {
        typeToLocalized.put("AUTODETECT", context.getString("nhd.1"));
        typeToLocalized.put("FTP", context.getString("nhd.2"));
        typeToLocalized.put("NETWARE", context.getString("nhd.3"));
        typeToLocalized.put("NFS", context.getString("nhd.4"));
        typeToLocalized.put("WIN", context.getString("nhd.5"));
        typeToLocalized.put("NT", context.getString("nhd.6"));

        localizedToType.put(context.getString("nhd.1"), "AUTODETECT");
        localizedToType.put(context.getString("nhd.2"), "FTP");
        localizedToType.put(context.getString("nhd.3"), "NETWARE");
        localizedToType.put(context.getString("nhd.4"), "NFS");
        localizedToType.put(context.getString("nhd.5"), "WIN");
        localizedToType.put(context.getString("nhd.6"), "NT");
    }
    
    public static void init(AppContext context) {
        populate(context);
    }
    
    public static String toLocalized(String type) {
        return (String)typeToLocalized.get(type);
    }
    
    /**
     * The output keeps the input order and length; unknown codes become null entries.
     */
    public static String[] toLocalizedAll(String[] types) {
        String[] localized=new String[types.length];
        for (int i=0; i<localized.length; i++) {
            localized[i]=toLocalized(types[i]);
        }
        return localized;
    }

}
