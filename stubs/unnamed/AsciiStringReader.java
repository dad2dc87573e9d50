package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for a kotlin.text.Regex under the recovered name. Kind 1, the only one the code makes,
 * is the pattern of the hex words in an iTunSMPB tag's text: runs of at least 8 hex digits, so the
 * few hex letters of the binary atom header between the tag and its value are not taken for
 * fields.
 */
public final class AsciiStringReader {
    public final Pattern pattern;

    public AsciiStringReader(byte kind) {
        this.pattern = Pattern.compile("[0-9A-Fa-f]{8,}");
    }

    /** The first match at or after startIndex, or null. */
    public MatchResultHolder find(CharSequence input, int startIndex) {
        Matcher matcher = pattern.matcher(input);
        return matcher.find(startIndex) ? new MatchResultHolder(matcher, input) : null;
    }
}
