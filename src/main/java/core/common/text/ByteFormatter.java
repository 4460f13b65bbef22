/*
 * Formats a byte count as text with one decimal and a decimal or binary prefix, using the
 * resources' locale for the decimal separator.
 */
package core.common.text;

import android.content.res.Resources;

import java.util.Locale;

/**
 * Byte counts for people: powers of 1000 when si, else of 1024.
 */
public final class ByteFormatter {

    public static String format(long bytes, boolean si, Resources resources) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        // exp is the largest power of unit not above bytes: 1536 with 1024 gives exp 1, prefix
        // "Ki", and then "1.5 KiB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        Locale locale = resources.getConfiguration().locale;
        return String.format(locale, "%.1f %sB", bytes / Math.pow(unit, exp), prefix);
    }
}
