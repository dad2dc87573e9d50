/*
 * Immutable set of optional sphere settings, one nullable field for each of twenty parameters. The
 * full constructor takes every field in declaration order; the short one fills a few display and
 * animation values and lets a bit mask null any of them. equals, hashCode and toString each walk
 * all twenty fields in that same order and treat null as a value of its own, so two updates that
 * differ only in which fields are null are not equal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SphereConfigUpdate {
    /**
     * Boxed types and references throughout, so each setting can be null; the short constructor
     * always leaves fitParent, the viewport and corner sizes, both positions, density, particle
     * size, turbulence and interactive null.
     */
    public final Boolean fitParent;
    public final Integer viewportWidth;
    public final Integer viewportHeight;
    public final Integer cornerRadius;
    public final Float scale;
    public final Float positionX;
    public final Float positionY;
    public final Float density;
    public final Float particleSize;
    public final Float intensity;
    public final Float glow;
    public final String color1;
    public final String color2;
    public final Boolean smoothColor;
    public final SphereColorAnimation colorAnimation;
    public final Float transitionDuration;
    public final Float turbulence;
    public final Float speed;
    public final SpherePlayback playback;
    public final Boolean interactive;

    // Bits set in defaultsMask leave the matching field null.
    public SphereConfigUpdate(Float intensity, Float glow, String color1, String color2, SphereColorAnimation colorAnimation, Float speed, int defaultsMask) {
        // Bit n of defaultsMask matches the n-th argument, counting from 0, of the full
        // constructor: 0x10 is scale, 0x200 to 0x4000 are intensity through colorAnimation, 0x8000
        // transitionDuration, 0x20000 speed, 0x40000 playback. Unmasked, scale and
        // transitionDuration are 1.0, smoothColor is true and playback is PLAYING. Example: a mask
        // of 0x600 sets bits 9 and 10, so intensity and glow are null while color1, color2 and the
        // rest keep their values; other bits change nothing.
        this(null, null, null, null, (defaultsMask & 0x10) != 0 ? null : Float.valueOf(1.0f), null, null, null, null,
                (defaultsMask & 0x200) != 0 ? null : intensity,
                (defaultsMask & 0x400) != 0 ? null : glow,
                (defaultsMask & 0x800) != 0 ? null : color1,
                (defaultsMask & 0x1000) != 0 ? null : color2,
                (defaultsMask & 0x2000) != 0 ? null : Boolean.TRUE,
                (defaultsMask & 0x4000) != 0 ? null : colorAnimation,
                (0x8000 & defaultsMask) != 0 ? null : Float.valueOf(1.0f),
                null,
                (0x20000 & defaultsMask) != 0 ? null : speed,
                (defaultsMask & 0x40000) == 0 ? SpherePlayback.PLAYING : null,
                null);
    }

    /**
     * Fields are compared in declaration order and the first difference returns false.
     * Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so boxed floats
     * follow Float.equals: NaN matches NaN and 0.0 differs from -0.0.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Any other class, and null, is never equal.
        if (!(object instanceof SphereConfigUpdate)) {
            return false;
        }
        SphereConfigUpdate sphereConfigUpdate = (SphereConfigUpdate) object;
        if (!Intrinsics.areEqual(this.fitParent, sphereConfigUpdate.fitParent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.viewportWidth, sphereConfigUpdate.viewportWidth)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.viewportHeight, sphereConfigUpdate.viewportHeight)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cornerRadius, sphereConfigUpdate.cornerRadius)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.scale, sphereConfigUpdate.scale)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positionX, sphereConfigUpdate.positionX)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positionY, sphereConfigUpdate.positionY)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.density, sphereConfigUpdate.density)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.particleSize, sphereConfigUpdate.particleSize)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.intensity, sphereConfigUpdate.intensity)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.glow, sphereConfigUpdate.glow)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.color1, sphereConfigUpdate.color1)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.color2, sphereConfigUpdate.color2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.smoothColor, sphereConfigUpdate.smoothColor)) {
            return false;
        }
        // Compared by reference rather than equals, as is playback below.
        if (this.colorAnimation != sphereConfigUpdate.colorAnimation) {
            return false;
        }
        if (!Intrinsics.areEqual(this.transitionDuration, sphereConfigUpdate.transitionDuration)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.turbulence, sphereConfigUpdate.turbulence)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.speed, sphereConfigUpdate.speed)) {
            return false;
        }
        if (this.playback != sphereConfigUpdate.playback) {
            return false;
        }
        if (Intrinsics.areEqual(this.interactive, sphereConfigUpdate.interactive)) {
            return true;
        }
        return false;
    }

    /**
     * Stores each argument unchanged in the field at the same position; any of them may be null.
     */
    public SphereConfigUpdate(Boolean bool, Integer num, Integer num2, Integer num3, Float f, Float f2, Float f3, Float f4, Float f5, Float f6, Float f7, String str, String str2, Boolean bool2, SphereColorAnimation sphereColorAnimation, Float f8, Float f9, Float f10, SpherePlayback playback, Boolean bool3) {
        this.fitParent = bool;
        this.viewportWidth = num;
        this.viewportHeight = num2;
        this.cornerRadius = num3;
        this.scale = f;
        this.positionX = f2;
        this.positionY = f3;
        this.density = f4;
        this.particleSize = f5;
        this.intensity = f6;
        this.glow = f7;
        this.color1 = str;
        this.color2 = str2;
        this.smoothColor = bool2;
        this.colorAnimation = sphereColorAnimation;
        this.transitionDuration = f8;
        this.turbulence = f9;
        this.speed = f10;
        this.playback = playback;
        this.interactive = bool3;
    }

    /**
     * A 31-multiplier chain over all twenty fields in declaration order, with null adding 0 and
     * int overflow wrapping. Example: with every field null except interactive set to true, each
     * step multiplies 0 by 31 and the last adds Boolean.TRUE.hashCode(), 1231, so the result is
     * 1231.
     */
    @Override
    public final int hashCode() {
        int i;
        int i2 = 0;
        Boolean bool = this.fitParent;
        if (bool == null) {
            i = 0;
        } else {
            i = bool.hashCode();
        }
        Integer num = this.viewportWidth;
        if (num == null) {
            // A null field still multiplies the running value by 31, so the fields before it shift
            // just as with a non-null value.
            i *= 31;
        } else {
            i = (i * 31) + num.hashCode();
        }
        num = this.viewportHeight;
        if (num == null) {
            i *= 31;
        } else {
            i = (i * 31) + num.hashCode();
        }
        num = this.cornerRadius;
        if (num == null) {
            i *= 31;
        } else {
            i = (i * 31) + num.hashCode();
        }
        Float f = this.scale;
        if (f == null) {
            i *= 31;
        } else {
            i = (i * 31) + f.hashCode();
        }
        f = this.positionX;
        if (f == null) {
            i *= 31;
        } else {
            i = (i * 31) + f.hashCode();
        }
        f = this.positionY;
        if (f == null) {
            i *= 31;
        } else {
            i = (i * 31) + f.hashCode();
        }
        f = this.density;
        if (f == null) {
            i *= 31;
        } else {
            i = (i * 31) + f.hashCode();
        }
        f = this.particleSize;
        if (f == null) {
            i *= 31;
        } else {
            i = (i * 31) + f.hashCode();
        }
        f = this.intensity;
        if (f == null) {
            i *= 31;
        } else {
            i = (i * 31) + f.hashCode();
        }
        f = this.glow;
        if (f == null) {
            i *= 31;
        } else {
            i = (i * 31) + f.hashCode();
        }
        String str = this.color1;
        if (str == null) {
            i *= 31;
        } else {
            i = (i * 31) + str.hashCode();
        }
        str = this.color2;
        if (str == null) {
            i *= 31;
        } else {
            i = (i * 31) + str.hashCode();
        }
        bool = this.smoothColor;
        if (bool == null) {
            i *= 31;
        } else {
            i = (i * 31) + bool.hashCode();
        }
        SphereColorAnimation sphereColorAnimation = this.colorAnimation;
        if (sphereColorAnimation == null) {
            i *= 31;
        } else {
            i = (i * 31) + sphereColorAnimation.hashCode();
        }
        f = this.transitionDuration;
        if (f == null) {
            i *= 31;
        } else {
            i = (i * 31) + f.hashCode();
        }
        f = this.turbulence;
        if (f == null) {
            i *= 31;
        } else {
            i = (i * 31) + f.hashCode();
        }
        f = this.speed;
        if (f == null) {
            i *= 31;
        } else {
            i = (i * 31) + f.hashCode();
        }
        SpherePlayback playback = this.playback;
        if (playback == null) {
            i *= 31;
        } else {
            i = (i * 31) + playback.hashCode();
        }
        bool = this.interactive;
        // i2 stays 0 for a null interactive, so the last step has the same shape as the others.
        if (bool != null) {
            i2 = bool.hashCode();
        }
        return (i * 31) + i2;
    }

    /**
     * Prints each field as name=value in declaration order, with null shown as null, under the
     * ParticularSphereConfigUpdate label.
     */
    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("ParticularSphereConfigUpdate(fitParent=");
        stringBuilder.append(this.fitParent);
        stringBuilder.append(", viewportWidth=");
        stringBuilder.append(this.viewportWidth);
        stringBuilder.append(", viewportHeight=");
        stringBuilder.append(this.viewportHeight);
        stringBuilder.append(", cornerRadius=");
        stringBuilder.append(this.cornerRadius);
        stringBuilder.append(", scale=");
        stringBuilder.append(this.scale);
        stringBuilder.append(", positionX=");
        stringBuilder.append(this.positionX);
        stringBuilder.append(", positionY=");
        stringBuilder.append(this.positionY);
        stringBuilder.append(", density=");
        stringBuilder.append(this.density);
        stringBuilder.append(", particleSize=");
        stringBuilder.append(this.particleSize);
        stringBuilder.append(", intensity=");
        stringBuilder.append(this.intensity);
        stringBuilder.append(", glow=");
        stringBuilder.append(this.glow);
        stringBuilder.append(", color1=");
        stringBuilder.append(this.color1);
        stringBuilder.append(", color2=");
        stringBuilder.append(this.color2);
        stringBuilder.append(", smoothColor=");
        stringBuilder.append(this.smoothColor);
        stringBuilder.append(", colorAnimation=");
        stringBuilder.append(this.colorAnimation);
        stringBuilder.append(", transitionDuration=");
        stringBuilder.append(this.transitionDuration);
        stringBuilder.append(", turbulence=");
        stringBuilder.append(this.turbulence);
        stringBuilder.append(", speed=");
        stringBuilder.append(this.speed);
        stringBuilder.append(", playback=");
        stringBuilder.append(this.playback);
        stringBuilder.append(", interactive=");
        stringBuilder.append(this.interactive);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
