package unnamed;

import android.R.attr;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.ContextThemeWrapper;

import com.talvitro.noisespace.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** ResourceSoundLoader's tint table (the no-arg constructor's id tables) and its drawable helpers. */
@RunWith(RobolectricTestRunner.class)
public class LibTintTableTest {
    private final Context c = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final ResourceSoundLoader table = new ResourceSoundLoader();
    private static final int[] DISABLED = {}, ENABLED = {attr.state_enabled},
            PRESSED = {attr.state_enabled, attr.state_pressed}, FOCUSED = {attr.state_enabled, attr.state_focused},
            CHECKED = {attr.state_enabled, attr.state_checked};

    private int color(ColorStateList list, int[] state) {
        return list.getColorForState(state, 0x12345678);
    }

    @Test
    public void getTintListPicksEachBranchInOrder() {
        int[][] fixed = {
                {R.drawable.abc_edit_text_material, R.color.abc_tint_edittext},
                {R.drawable.abc_switch_track_mtrl_alpha, R.color.abc_tint_switch_track},
                {R.drawable.abc_spinner_mtrl_am_alpha, R.color.abc_tint_spinner},
                {R.drawable.abc_spinner_textfield_background_material, R.color.abc_tint_spinner},
                {R.drawable.abc_tab_indicator_material, R.color.abc_tint_default},
                {R.drawable.abc_textfield_search_material, R.color.abc_tint_default},
                {R.drawable.abc_btn_check_material, R.color.abc_tint_btn_checkable},
                {R.drawable.abc_btn_radio_material_anim, R.color.abc_tint_btn_checkable},
                {R.drawable.abc_seekbar_thumb_material, R.color.abc_tint_seek_thumb}};
        for (int[] row : fixed) {
            assertSame(c.getColorStateList(row[1]), table.getTintList(c, row[0]));
        }
        // The colorControlNormal table gives the theme's colour.
        for (int id : new int[] {R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha}) {
            assertEquals(0xFFB0B6BF, table.getTintList(c, id).getDefaultColor());
        }
        // The colour-filter tables and unknown ids have no tint list.
        for (int id : new int[] {R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_text_cursor_material,
                R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_star_black_48dp}) {
            assertNull(table.getTintList(c, id));
        }
        // A plain colorSwitchThumbNormal: disabled is that colour faded, checked is colorControlActivated.
        ColorStateList thumb = table.getTintList(c, R.drawable.abc_switch_thumb_material);
        int disabled = color(thumb, DISABLED);
        assertEquals(0xE4E8EE, disabled & 0xFFFFFF);
        assertTrue(disabled >>> 24 < 0xFF && disabled >>> 24 > 0);
        assertEquals(0xFF7FD8A8, color(thumb, CHECKED));
        assertEquals(0xFFE4E8EE, color(thumb, ENABLED));
        // The button drawables take colorButtonNormal, no colour and colorAccent as their base.
        assertEquals(0xFF3A3F47, color(table.getTintList(c, R.drawable.abc_btn_default_mtrl_shape), ENABLED));
        assertEquals(0, color(table.getTintList(c, R.drawable.abc_btn_borderless_material), ENABLED));
        assertEquals(0xFF7FD8A8, color(table.getTintList(c, R.drawable.abc_btn_colored_material), ENABLED));
    }

    @Test
    public void createButtonTintLayersTheHighlightOverTheBase() {
        ColorStateList tint = ResourceSoundLoader.createButtonTint(c, 0xFF000000);
        // colorControlHighlight #33FFFFFF over black: 0x33 of 0xFF white.
        assertEquals(0xFF333333, color(tint, PRESSED));
        assertEquals(0xFF333333, color(tint, FOCUSED));
        assertEquals(0xFF000000, color(tint, ENABLED));
        // Disabled always fades colorButtonNormal, whatever the base.
        int disabled = color(tint, DISABLED);
        assertEquals(0x3A3F47, disabled & 0xFFFFFF);
        assertTrue(disabled >>> 24 < 0xFF);
        assertEquals(0x33FFFFFF, color(ResourceSoundLoader.createButtonTint(c, 0), PRESSED));
    }

    @Test
    public void applyTintFiltersAMutatedCopy() {
        Drawable tinted = c.getDrawable(R.drawable.abc_star_black_48dp);
        ResourceSoundLoader.applyTint(tinted, 0xFFFF0000, null);
        assertEquals(new PorterDuffColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_IN), tinted.getColorFilter());
        // The shared resource state is left untouched.
        assertNull(c.getDrawable(R.drawable.abc_star_black_48dp).getColorFilter());
        ResourceSoundLoader.applyTint(tinted, 0xFF00FF00, PorterDuff.Mode.MULTIPLY);
        assertEquals(new PorterDuffColorFilter(0xFF00FF00, PorterDuff.Mode.MULTIPLY), tinted.getColorFilter());
    }

    @Test
    public void createRatingDrawableStacksStarHalfAndTiledStar() {
        int size = c.getResources().getDimensionPixelSize(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        BitmapDrawable star = new BitmapDrawable(c.getResources(), Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888));
        Drawable half = new ColorDrawable(0xFFFF0000);
        DrawableProvider provider = new DrawableProvider() {
            @Override
            public Drawable getDrawable(Context context, int id) {
                return id == R.drawable.abc_star_black_48dp ? star : id == R.drawable.abc_star_half_black_48dp ? half : null;
            }
        };
        LayerDrawable rating = ResourceSoundLoader.createRatingDrawable(provider, c,
                R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        assertEquals(3, rating.getNumberOfLayers());
        // A star of the right size is used as it is; the progress layer repeats its bitmap.
        assertSame(star, rating.findDrawableByLayerId(android.R.id.background));
        BitmapDrawable progress = (BitmapDrawable) rating.findDrawableByLayerId(android.R.id.progress);
        assertSame(star.getBitmap(), progress.getBitmap());
        assertEquals(Shader.TileMode.REPEAT, progress.getTileModeX());
        assertNull(star.getTileModeX());
        // Any other drawable is drawn into a bitmap of the size.
        BitmapDrawable secondary = (BitmapDrawable) rating.findDrawableByLayerId(android.R.id.secondaryProgress);
        assertNotEquals(half, secondary);
        assertEquals(size, secondary.getBitmap().getWidth());
        assertEquals(size, secondary.getBitmap().getHeight());
        assertEquals(rating.getDrawable(1), secondary);
    }
}
