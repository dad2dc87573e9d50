/*
 * Fixed noise profiles, each with an id, titles and four colour strings that the UI and the
 * "group" preference use. The Kotlin-style Companion and entries fields let Kotlin callers treat
 * this as a Kotlin enum.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The four noise colours, in the order of the profile buttons. {@code id} is the ordinal and is
 * what the "group" preference stores; color1 is the darker sphere colour, color2 the lighter.
 */
public enum SoundProfile {
    /**
     * Each id equals the constant's ordinal, so a stored id can index entries directly; reordering
     * or inserting constants would break profiles that were already saved.
     */
    GREEN(0, "Green", "Green noise", "#5fd49a", "#a8ecc8", "#1f8a5b", "#9be8c0"),
    BROWN(1, "Brown", "Brown noise", "#c98b5a", "#e6bb94", "#7a4a26", "#dcae84"),
    WHITE(2, "White", "White noise", "#dfe6f0", "#f4f7fb", "#8a96a8", "#f2f5fa"),
    PINK(3, "Pink", "Pink noise", "#f28bb8", "#f9c2da", "#b0456f", "#f6b3cf");

    public static final SelectionCompanion Companion = new SelectionCompanion();
    /**
     * Built from values(), so entries keeps declaration order, which is also id order.
     */
    public static final EnumEntries<SoundProfile> entries = EnumEntriesKt.enumEntries(values());

    public final int id;
    public final String title;
    public final String categoryName;
    public final String accentColor;
    public final String accentLight;
    public final String color1;
    public final String color2;

    SoundProfile(int id, String title, String categoryName, String accentColor, String accentLight,
            String color1, String color2) {
        this.id = id;
        this.title = title;
        this.categoryName = categoryName;
        this.accentColor = accentColor;
        this.accentLight = accentLight;
        this.color1 = color1;
        this.color2 = color2;
    }
}
