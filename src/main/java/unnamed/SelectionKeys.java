/*
 * Resolves a profile and a mode to a raw audio resource id by building a name and looking it up in
 * keyMap.
 */
package unnamed;

import com.talvitro.noisespace.R;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * The raw sound resource of each profile and mode. keyMap holds them under their resource entry
 * names ("green_normal", ..., "pink_super_deep"), in button order.
 */
public final class SelectionKeys {
    /**
     * A capacity of 20 matches the twenty entries, and LinkedHashMap keeps them in insertion order
     * for callers that iterate.
     */
    public static final LinkedHashMap<String, Integer> keyMap = new LinkedHashMap<>(20);

    static {
        keyMap.put("green_normal", R.raw.green_normal);
        keyMap.put("green_ambient", R.raw.green_ambient);
        keyMap.put("green_clean", R.raw.green_clean);
        keyMap.put("green_deep", R.raw.green_deep);
        keyMap.put("green_super_deep", R.raw.green_super_deep);
        keyMap.put("brown_normal", R.raw.brown_normal);
        keyMap.put("brown_ambient", R.raw.brown_ambient);
        keyMap.put("brown_clean", R.raw.brown_clean);
        keyMap.put("brown_deep", R.raw.brown_deep);
        keyMap.put("brown_super_deep", R.raw.brown_super_deep);
        keyMap.put("white_normal", R.raw.white_normal);
        keyMap.put("white_ambient", R.raw.white_ambient);
        keyMap.put("white_clean", R.raw.white_clean);
        keyMap.put("white_deep", R.raw.white_deep);
        keyMap.put("white_super_deep", R.raw.white_super_deep);
        keyMap.put("pink_normal", R.raw.pink_normal);
        keyMap.put("pink_ambient", R.raw.pink_ambient);
        keyMap.put("pink_clean", R.raw.pink_clean);
        keyMap.put("pink_deep", R.raw.pink_deep);
        keyMap.put("pink_super_deep", R.raw.pink_super_deep);
    }

    private SelectionKeys() {
    }

    /** The raw resource id of the sound for this profile and mode. */
    public static int keyFor(SoundProfile profile, PlaybackMode mode) {
        Integer resId = keyMap.get(profile.name().toLowerCase(Locale.ROOT) + "_" + mode.name().toLowerCase(Locale.ROOT));
        if (resId == null) {
            // Any pair without an entry in keyMap throws here instead of returning a value.
            throw new IllegalArgumentException("No sound for " + profile + " " + mode);
        }
        // Unboxes the Integer, which cannot be null after the check above.
        return resId;
    }
}
