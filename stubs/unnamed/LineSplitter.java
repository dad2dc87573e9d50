package unnamed;

/**
 * Stand-in for the Kotlin stdlib's function reference MatchResult::next under the recovered name:
 * from one match to the next, null after the last.
 */
public final class LineSplitter implements Function {
    public static final LineSplitter LINES = new LineSplitter();

    @Override
    public Object apply(Object obj) {
        return ((MatchResultHolder) obj).next();
    }
}
