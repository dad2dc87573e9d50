/*
 * Lists the playback variants, each with a stable id that is saved and read back through
 * SelectionCompanion.modeAt. NORMAL, as entries.get(0), is the fallback for unknown ids and for
 * PlayerState's mask default.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** The five variants of each noise, in the order of the mode buttons; {@code id} is the ordinal. */
public enum PlaybackMode {
    NORMAL(0, "Normal"),
    AMBIENT(1, "Ambient"),
    CLEAN(2, "Clean"),
    DEEP(3, "Deep"),
    /**
     * SelectionKeys.keyFor lower-cases this name, so SUPER_DEEP looks up keys ending in
     * "_super_deep".
     */
    SUPER_DEEP(4, "Super deep");

    public static final SelectionCompanion Companion = new SelectionCompanion();
    public static final EnumEntries<PlaybackMode> entries = EnumEntriesKt.enumEntries(values());

    public final int id;
    public final String label;

    PlaybackMode(int id, String label) {
        this.id = id;
        this.label = label;
    }
}
