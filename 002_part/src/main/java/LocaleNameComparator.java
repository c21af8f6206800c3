/*
 * Orders file entries by name using a collator for the given locale, in descending order when
 * reverse is set.
 */
import java.text.Collator;
import java.util.Locale;

class LocaleNameComparator implements FileEntryComparator {
    private final Locale locale;

    private final boolean reverse;

    public int compare(FileEntry f1, FileEntry f2) {
        Collator collator = Collator.getInstance(locale);
        // Swapping the operands gives descending order, and a new collator is fetched on every
        // comparison.
        return !reverse ? collator.compare(f1.getName(), f2.getName()) : collator
                .compare(f2.getName(), f1.getName());
    }

    LocaleNameComparator(Locale locale, boolean rev) {
        this.locale = locale;
        reverse = rev;
    }
}
