import java.text.Collator;
import java.util.Locale;

/**
 * Orders entries by name using the locale's collation rules; reverse swaps the operands.
 */
class LocaleNameComparator implements FileEntryComparator {
    private final Locale locale;

    private final boolean reverse;

    public int compare(FileEntry f1, FileEntry f2) {
        Collator compare = Collator.getInstance(locale);
        return (!(reverse)) ? compare.compare(f1.getName(), f2.getName()) : compare
                .compare(f2.getName(), f1.getName());
    }

    LocaleNameComparator(Locale locale1, boolean rev) {
        locale = locale1;
        reverse = rev;
    }
}
