import java.text.Collator;
import java.util.Locale;

/**
 * Orders entries by their getDate values using the locale's collation rules; reverse swaps the
 * operands.
 */
class LocalePathComparator implements FileEntryComparator {
    private final Locale locale;

    private final boolean reverse;

    public int compare(FileEntry f1, FileEntry f2) {
        Collator compare = Collator.getInstance(locale);
        return (!(reverse)) ? compare.compare(f1.getDate(), f2.getDate()) : compare
                .compare(f2.getDate(), f1.getDate());
    }

    LocalePathComparator(Locale locale1, boolean rev) {
        locale = locale1;
        reverse = rev;
    }
}
