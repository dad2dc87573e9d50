package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Stand-in for the first step of the Kotlin stdlib's Regex.findAll under the recovered name: the
 * seed of the match sequence, the first match of the regex in the text (or null).
 */
public final class MatchSequence implements Function0<Object> {
    public final AsciiStringReader regex;
    public final CharSequence input;

    public MatchSequence(AsciiStringReader regex, CharSequence input) {
        this.regex = regex;
        this.input = input;
    }

    @Override
    public Object invoke() {
        return regex.find(input, 0);
    }
}
