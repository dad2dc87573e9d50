/*
 * A Kotlin one-argument function whose kind, set at construction, decides how invoke treats its
 * argument and its single target; every path that does not return a string returns Unit.
 */
package unnamed;

import android.content.res.ColorStateList;

import com.google.android.material.button.MaterialButton;

import kotlin.jvm.functions.Function1;

/**
 * kind 0 formats collection elements, kind 1 recolours a button from three ints, and any other
 * kind switches a SphereView's render mode from the renderer's animating flag.
 */
public final class ValueObserver implements Function1<Object, Object> {
    public final byte kind;
    public final Object target;

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        Object obj2 = this.target;
        switch (b) {
            case 0: {
                Object owner = (CollectionOwner) obj2;
                // Compared by identity so a collection that contains itself prints a placeholder
                // instead of recursing.
                if (obj == owner) {
                    return "(this Collection)";
                }
                return String.valueOf(obj);
            }
            case 1: {
                MaterialButton button = (MaterialButton) obj2;
                int[] colors = (int[]) obj;
                // Null-checks the triple before any colour is set; index 0 is text, 1 stroke and 2
                // background tint.
                colors.getClass();
                button.setTextColor(colors[0]);
                button.setStrokeColor(ColorStateList.valueOf(colors[1]));
                button.setBackgroundTintList(ColorStateList.valueOf(colors[2]));
                break;
            }
            default: {
                SphereView sphereView = (SphereView) obj2;
                boolean booleanValue = (Boolean) obj;
                // Posted to the view's queue, so the change applies after invoke returns.
                sphereView.post(new VisibilityUpdate(sphereView, booleanValue));
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public ValueObserver(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }
}
