package unnamed;

import java.util.regex.Matcher;

/**
 * Stand-in for the Kotlin stdlib's regex match result (kotlin.text.MatchResult) under the
 * recovered name: one match of a pattern in an input, and the way to the next one.
 */
public final class MatchResultHolder {
    public final Matcher matchResult;
    public final CharSequence input;

    public MatchResultHolder(Matcher matchResult, CharSequence input) {
        this.matchResult = matchResult;
        this.input = input;
    }

    /**
     * The next match after this one, or null. An empty match moves on by one character, so the
     * search always advances.
     */
    public MatchResultHolder next() {
        int end = matchResult.end();
        int nextIndex = end + (end == matchResult.start() ? 1 : 0);
        if (nextIndex > input.length()) {
            return null;
        }
        Matcher matcher = matchResult.pattern().matcher(input);
        return matcher.find(nextIndex) ? new MatchResultHolder(matcher, input) : null;
    }
}
