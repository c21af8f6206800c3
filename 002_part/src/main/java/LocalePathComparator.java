/*
 * Orders file entries by their getDate values using a locale collator, so the dates compare as
 * text.
 */
import java.text.Collator;
import java.util.Locale;

class LocalePathComparator implements FileEntryComparator {
    private final Locale locale;

    private final boolean reverse;

    public int compare(FileEntry f1, FileEntry f2) {
        Collator collator = Collator.getInstance(locale);
        // Swapping the operands reverses the order without negating the result.
        return !reverse ? collator.compare(f1.getDate(), f2.getDate()) : collator
                .compare(f2.getDate(), f1.getDate());
    }

    LocalePathComparator(Locale locale, boolean rev) {
        this.locale = locale;
        reverse = rev;
    }
}
