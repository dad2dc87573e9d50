/*
 * Static helpers for animation and rendering: quaternion rotation and its conversion to a 4x4
 * matrix, clamping, camera and sphere geometry, SVG path parsing and drawing, easing resolution
 * from theme attributes, hex colour decoding to linear RGB, font weight adjustment and window
 * edge-to-edge flags. Quaternions are float[4] arrays in x, y, z, w order; rotateQuaternion
 * changes them in place through multiplyQuaternion, and buildTransformMatrix reads them. Easing
 * strings flow from resolveMotionEasing through isFunctionCall to either parseControlPoint or
 * parseSvgPathData and then appendSegmentsToPath. The class has no fields, so results depend only
 * on the arguments.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import java.util.ArrayList;

import kotlin.ranges.IntRange;
import kotlin.text.CharsKt;

/**
 * Abstract holder of static helpers; its Resettable callbacks are empty because nothing is kept
 * between calls.
 */
public abstract class MotionUtils implements Resettable {

    /**
     * Angles are in radians. Each multiplyQuaternion call puts the new rotation on the left, so
     * applying Y first and then X yields X·Y·q. A zero angle skips its multiplication.
     */
    public static void rotateQuaternion(float[] quaternion, float angleY, float angleX) {
        if (angleY != 0.0f) {
            multiplyQuaternion(quaternion, 0.0f, 1.0f, angleY);
        }
        if (angleX != 0.0f) {
            multiplyQuaternion(quaternion, 1.0f, 0.0f, angleX);
        }
        // Nested hypot gives the Euclidean length of all four components without squaring them
        // directly.
        float hypot = (float) Math.hypot(Math.hypot(quaternion[0], quaternion[1]), Math.hypot(quaternion[2], quaternion[3]));
        // A zero-length quaternion cannot be normalised without dividing by zero, so it becomes
        // the identity rotation (0, 0, 0, 1).
        if (hypot == 0.0f) {
            quaternion[0] = 0.0f;
            quaternion[1] = 0.0f;
            quaternion[2] = 0.0f;
            quaternion[3] = 1.0f;
            return;
        }
        // Multiplies by the reciprocal to normalise. For example, (0, 0, 0, 2) has length 2 and
        // becomes (0, 0, 0, 1).
        float scale = 1.0f / hypot;
        quaternion[0] = quaternion[0] * scale;
        quaternion[1] = quaternion[1] * scale;
        quaternion[2] = quaternion[2] * scale;
        quaternion[3] = quaternion[3] * scale;
    }

    /**
     * Returns min when min equals max. A NaN value fails both comparisons and is returned
     * unchanged. Example: clampFloat(1.5, 0, 1) gives 1.
     */
    public static float clampFloat(float value, float min, float max) {
        if (min <= max) {
            return value < min ? min : value > max ? max : value;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
    }

    /**
     * Integer version of clampFloat. It throws under the same rule when min is greater than max.
     */
    public static int clampInt(int value, int min, int max) {
        if (min <= max) {
            return value < min ? min : value > max ? max : value;
        }
        throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
    }

    /**
     * Example with ratio 1 and factor 1: atan(0.3249) is about 0.314 and its sine about 0.309. The
     * reciprocal, 3.236, divided by 0.7 gives about 4.62. Ratios above 1 are capped at 1, so a
     * wide view gives the same result as a square one.
     */
    public static float computeCameraDistance(float ratio, float factor) {
        // NaN and infinity fail the abs <= MAX_VALUE test, and zero or negative values fail the
        // positivity test. Either kind of ratio falls back to 1.
        if (!(Math.abs(ratio) <= Float.MAX_VALUE) || !(ratio > 0.0f)) {
            ratio = 1.0f;
        }
        if (!(Math.abs(factor) <= Float.MAX_VALUE) || !(factor > 0.0f)) {
            factor = 1.0f;
        }
        return 1.0f / (float) Math.sin((float) Math.atan(Math.min(ratio, 1.0f) * 0.3249197f)) / (factor * 0.7f);
    }

    /**
     * Returns 0 when either count is zero or either child is null.
     */
    public static int computeOffsetForward(LayoutState layoutState, OrientationHelper orientationHelper, View startChild, View endChild, ItemCounter itemCounter, boolean smoothMode) {
        if (itemCounter.getCount() != 0 && layoutState.getItemCount() != 0 && startChild != null && endChild != null) {
            if (!smoothMode) {
                // The non-smooth mode is not supported here and always fails.
                ((InsetLayoutParams) startChild.getLayoutParams()).getClass();
                throw null;
            }
            // Measures from the start edge of startChild to the end edge of endChild. With start
            // 10, end 250 and 200 of remaining space, the result is 200.
            int extent = orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild);
            return Math.min(orientationHelper.getRemainingSpace(), extent);
        }
        return 0;
    }

    /**
     * Uses the same guard as computeOffsetForward. In non-smooth mode the result is the layout's
     * item count, not a pixel distance.
     */
    public static int computeOffsetBackward(LayoutState layoutState, OrientationHelper orientationHelper, View startChild, View endChild, ItemCounter itemCounter, boolean smoothMode) {
        if (itemCounter.getCount() != 0 && layoutState.getItemCount() != 0 && startChild != null && endChild != null) {
            if (smoothMode) {
                // The smooth mode is not supported here and always fails.
                orientationHelper.getDecoratedStart(endChild);
                orientationHelper.getDecoratedEnd(startChild);
                ((InsetLayoutParams) startChild.getLayoutParams()).getClass();
                throw null;
            }
            return layoutState.getItemCount();
        }
        return 0;
    }

    /**
     * Every input must be finite and strictly positive; otherwise the result is 0, and NaN also
     * fails the finiteness test. slope repeats the computation inside computeCameraDistance so it
     * can scale the final division.
     */
    public static float computeSphereRadius(float width, float height, float factor) {
        if (Math.abs(width) <= Float.MAX_VALUE && Math.abs(height) <= Float.MAX_VALUE && Math.abs(factor) <= Float.MAX_VALUE
                && !(width <= 0.0f) && !(height <= 0.0f) && !(factor <= 0.0f)) {
            float ratio = width / height;
            float slope = Math.min(ratio, 1.0f) * 0.3249197f;
            float distance = computeCameraDistance(ratio, factor);
            float minSide = Math.min(width, height);
            // A distance of 1 or less would make the square root below NaN or a division by zero, so
            // half the shorter side is used instead. For example, ratio 1 with factor 5 gives a
            // distance of about 0.92.
            if (distance <= 1.0f) {
                return minSide * 0.5f;
            }
            // Width 100, height 100, factor 1: distance about 4.62, giving 100 / (4.51 * 2 * 0.325),
            // about 34.1.
            return minSide / ((float) Math.sqrt(distance * distance - 1.0f) * 2.0f * slope);
        }
        return 0.0f;
    }

    /**
     * Behaves like Arrays.copyOf: it truncates, or pads with zeros. A source of length 5 with
     * newLength 3 keeps the first 3; with newLength 7 it copies 5 and adds 2 zeros. A null source
     * throws NullPointerException when its length is read.
     */
    public static float[] copyOfFloats(float[] source, int newLength) {
        if (newLength < 0) {
            throw new IllegalArgumentException();
        }
        int length = source.length;
        if (length < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int min = Math.min(newLength, length);
        float[] copy = new float[newLength];
        System.arraycopy(source, 0, copy, 0, min);
        return copy;
    }

    /**
     * Splits path data at each letter other than e or E, so each command keeps its letter and the
     * numbers after it. Letters are not checked against SVG commands. z and Z always get no
     * values. end starts at 1 so the leading character is never a split point.
     */
    public static PathSegment[] parseSvgPathData(String data) {
        ArrayList<PathSegment> segments = new ArrayList<>();
        int start = 0;
        int end;
        for (end = 1; end < data.length(); end++) {
            // Advance to the next command letter; exponent markers belong to numbers.
            for (; end < data.length(); end++) {
                char charAt = data.charAt(end);
                // (c - 'Z') * (c - 'A') is zero or negative exactly when c lies between 'A' and
                // 'Z' inclusive. The lowercase test works the same way.
                if (((charAt - 'Z') * (charAt - 'A') <= 0 || (charAt - 'z') * (charAt - 'a') <= 0) && charAt != 'e' && charAt != 'E') {
                    break;
                }
            }
            // Trimming drops whitespace around the command. A piece that is empty after trimming
            // adds no segment.
            String command = data.substring(start, end).trim();
            if (!command.isEmpty()) {
                float[] values;
                if (command.charAt(0) != 'z' && command.charAt(0) != 'Z') {
                    try {
                        // The command's length is an upper bound on how many numbers it can hold;
                        // copyOfFloats trims the array to count afterwards. position starts at 1
                        // to skip the command letter.
                        float[] parsed = new float[command.length()];
                        int length = command.length();
                        int count = 0;
                        int position = 1;
                        // A space or comma ends a number and is consumed. A '-' that is not first
                        // and not right after an exponent, or a second '.', also ends it but
                        // starts the next number. Trace of "l1.5.5-2": "1.5" stops at the second
                        // dot, ".5" stops at the '-', and "-2" runs to the end, giving [1.5, 0.5,
                        // -2].
                        while (position < length) {
                            boolean afterExponent = false;
                            boolean seenDot = false;
                            boolean endOfNumber = false;
                            boolean startsNextNumber = false;
                            int current;
                            for (current = position; current < command.length(); current++) {
                                char charAt = command.charAt(current);
                                if (charAt != ' ') {
                                    if (charAt == 'E' || charAt == 'e') {
                                        afterExponent = true;
                                    } else if (charAt == ',') {
                                        afterExponent = false;
                                        endOfNumber = true;
                                    } else if (charAt == '-') {
                                        // A '-' at the start of the token is this number's sign;
                                        // one right after e or E is an exponent sign, as in
                                        // "1e-3".
                                        if (current != position && !afterExponent) {
                                            endOfNumber = true;
                                            startsNextNumber = true;
                                        }
                                        afterExponent = false;
                                    } else if (charAt == '.') {
                                        if (!seenDot) {
                                            seenDot = true;
                                        } else {
                                            endOfNumber = true;
                                            startsNextNumber = true;
                                        }
                                        afterExponent = false;
                                    } else {
                                        afterExponent = false;
                                    }
                                } else {
                                    afterExponent = false;
                                    endOfNumber = true;
                                }
                                if (endOfNumber) {
                                    break;
                                }
                            }
                            // Adjacent separators produce empty tokens, which are skipped. In "l1,
                            // 2" the comma ends "1", the space gives an empty token, and "2"
                            // follows.
                            if (position < current) {
                                parsed[count] = Float.parseFloat(command.substring(position, current));
                                count++;
                            }
                            if (startsNextNumber) {
                                position = current;
                            } else {
                                position = current + 1;
                            }
                        }
                        values = copyOfFloats(parsed, count);
                    } catch (NumberFormatException e) {
                        // Float.parseFloat failures are rethrown with the whole command text, so
                        // the message shows which command was bad.
                        throw new RuntimeException(CommonUtils.concat("error in parsing \"", command, "\""), e);
                    }
                } else {
                    values = new float[0];
                }
                segments.add(new PathSegment(command.charAt(0), values));
            }
            start = end;
        }
        // The outer loop's increment moves past a lone final letter such as the z in "M0 0z", so
        // that letter is added here with no values.
        if (end - start == 1 && start < data.length()) {
            segments.add(new PathSegment(data.charAt(start), new float[0]));
        }
        return segments.toArray(new PathSegment[0]);
    }

    /**
     * Float.parseFloat allows surrounding whitespace, so " 0.4" from a comma split still parses.
     * Text that is not a number throws NumberFormatException, and values outside 0 to 1 inclusive
     * throw IllegalArgumentException.
     */
    public static float parseControlPoint(String[] parts, int index) {
        float parseFloat = Float.parseFloat(parts[index]);
        if (parseFloat < 0.0f || parseFloat > 1.0f) {
            throw new IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: " + parseFloat);
        }
        return parseFloat;
    }

    /**
     * Only the prefix "name(" and a closing ")" are checked, not what lies between them. "path(M0
     * 0)" matches "path"; "path M0 0" does not.
     */
    public static boolean isFunctionCall(String value, String functionName) {
        return value.startsWith(functionName.concat("(")) && value.endsWith(")");
    }

    /**
     * The fraction is clamped to 0..1 first. Each from and to component is read before its out
     * slot is written, so out may be the same array as from or to.
     */
    public static void interpolateVector3(float[] out, float[] from, float[] to, float fraction) {
        float clamped = clampFloat(fraction, 0.0f, 1.0f);
        float fromX = from[0];
        out[0] = CommonUtils.interpolate(to[0], fromX, clamped, fromX);
        float fromY = from[1];
        out[1] = CommonUtils.interpolate(to[1], fromY, clamped, fromY);
        float fromZ = from[2];
        out[2] = CommonUtils.interpolate(to[2], fromZ, clamped, fromZ);
    }

    /**
     * Returns null below API 31, for the undefined adjustment (Integer.MAX_VALUE), for a zero
     * adjustment, or for a null typeface. Otherwise the adjustment is added to the current weight,
     * for example 400 + 300 = 700, and the sum is passed to MathUtils.clamp with bounds 1 and
     * 1000. The italic style is kept.
     */
    public static Typeface adjustTypefaceWeight(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT < 31 || configuration.fontWeightAdjustment == Integer.MAX_VALUE || configuration.fontWeightAdjustment == 0 || typeface == null) {
            return null;
        }
        int weight = typeface.getWeight();
        return Typeface.create(typeface, MathUtils.clamp(configuration.fontWeightAdjustment + weight, 1, 1000), typeface.isItalic());
    }

    /**
     * Converts parsed segments into android.graphics.Path calls. The current point, last control
     * point and subpath start carry over between segments through state, and previousType decides
     * whether smooth curves reflect the previous control point.
     */
    public static void appendSegmentsToPath(PathSegment[] segments, Path path) {
        // current point, last control point and start of the current subpath
        float[] state = new float[6];
        char previousType = 'm';
        for (PathSegment segment : segments) {
            char type = segment.type;
            float[] points = segment.points;
            float currentX = state[0];
            float currentY = state[1];
            float controlX = state[2];
            float controlY = state[3];
            float startX = state[4];
            float startY = state[5];
            int step;
            // step is how many values one repetition of the command uses; extra groups repeat the
            // command. L, M, T and their lowercase forms, along with any other letter, fall to the
            // default of 2.
            switch (type) {
                case 'A':
                case 'a':
                    step = 7;
                    break;
                case 'C':
                case 'c':
                    step = 6;
                    break;
                case 'H':
                case 'V':
                case 'h':
                case 'v':
                    step = 1;
                    break;
                case 'Q':
                case 'S':
                case 'q':
                case 's':
                    step = 4;
                    break;
                // Closing returns the pen to the subpath start, and the control point is reset
                // there too. A z segment has no values, so the loop below does nothing for it.
                case 'Z':
                case 'z':
                    path.close();
                    path.moveTo(startX, startY);
                    currentX = startX;
                    controlX = currentX;
                    currentY = startY;
                    controlY = currentY;
                    // fall through
                default:
                    step = 2;
                    break;
            }
            // If the value count is not a multiple of step, the last group reads past the array
            // end and throws ArrayIndexOutOfBoundsException. resolveMotionEasing wraps that
            // failure.
            for (int index = 0; index < points.length; index += step) {
                float nextX;
                float nextY;
                switch (type) {
                    case 'A': {
                        float endX = points[index + 5];
                        // Arc values follow SVG order: radius x, radius y, x-axis rotation,
                        // large-arc flag, sweep flag, end x, end y. Any nonzero flag counts as
                        // true.
                        PathSegment.addArc(path, currentX, currentY, endX, points[index + 6], points[index], points[index + 1], points[index + 2], points[index + 3] != 0.0f, points[index + 4] != 0.0f);
                        controlX = points[index + 5];
                        nextY = points[index + 6];
                        controlY = nextY;
                        nextX = controlX;
                        break;
                    }
                    case 'C':
                        path.cubicTo(points[index], points[index + 1], points[index + 2], points[index + 3], points[index + 4], points[index + 5]);
                        nextX = points[index + 4];
                        nextY = points[index + 5];
                        // The second control point is stored so a following S or s can reflect it.
                        controlX = points[index + 2];
                        controlY = points[index + 3];
                        break;
                    case 'H':
                        nextY = currentY;
                        path.lineTo(points[index], nextY);
                        nextX = points[index];
                        break;
                    case 'Q':
                        path.quadTo(points[index], points[index + 1], points[index + 2], points[index + 3]);
                        controlX = points[index];
                        controlY = points[index + 1];
                        nextX = points[index + 2];
                        nextY = points[index + 3];
                        break;
                    case 'V':
                        nextX = currentX;
                        path.lineTo(nextX, points[index]);
                        nextY = points[index];
                        break;
                    case 'a': {
                        // Relative arc end points are turned into absolute ones by adding the
                        // current point before calling addArc.
                        float endX = points[index + 5] + currentX;
                        float endY = points[index + 6] + currentY;
                        PathSegment.addArc(path, currentX, currentY, endX, endY, points[index], points[index + 1], points[index + 2], points[index + 3] != 0.0f, points[index + 4] != 0.0f);
                        nextX = currentX + points[index + 5];
                        nextY = currentY + points[index + 6];
                        controlX = nextX;
                        controlY = nextY;
                        break;
                    }
                    case 'c':
                        path.rCubicTo(points[index], points[index + 1], points[index + 2], points[index + 3], points[index + 4], points[index + 5]);
                        controlX = points[index + 2] + currentX;
                        controlY = points[index + 3] + currentY;
                        currentX += points[index + 4];
                        currentY += points[index + 5];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'h':
                        path.rLineTo(points[index], 0.0f);
                        currentX += points[index];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'q':
                        path.rQuadTo(points[index], points[index + 1], points[index + 2], points[index + 3]);
                        controlX = points[index] + currentX;
                        controlY = points[index + 1] + currentY;
                        currentX += points[index + 2];
                        currentY += points[index + 3];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'v':
                        path.rLineTo(0.0f, points[index]);
                        currentY += points[index];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'L':
                        path.lineTo(points[index], points[index + 1]);
                        nextX = points[index];
                        nextY = points[index + 1];
                        break;
                    case 'M':
                        nextX = points[index];
                        nextY = points[index + 1];
                        // Only the first pair of an M moves the pen and sets the subpath start;
                        // each later pair draws a line, as SVG treats them as implicit line
                        // commands.
                        if (index > 0) {
                            path.lineTo(nextX, nextY);
                        } else {
                            path.moveTo(nextX, nextY);
                            startX = nextX;
                            startY = nextY;
                        }
                        break;
                    case 'S':
                        // After a cubic command, the first control point is the previous second
                        // control point mirrored through the current point. With current (10, 10)
                        // and control (6, 8), it is (14, 12). Otherwise the current point itself
                        // is used. currentX is reused for this and replaced at the end of the
                        // group.
                        if (previousType == 'c' || previousType == 's' || previousType == 'C' || previousType == 'S') {
                            currentX = currentX * 2.0f - controlX;
                            currentY = currentY * 2.0f - controlY;
                        }
                        path.cubicTo(currentX, currentY, points[index], points[index + 1], points[index + 2], points[index + 3]);
                        controlX = points[index];
                        controlY = points[index + 1];
                        nextX = points[index + 2];
                        nextY = points[index + 3];
                        break;
                    case 'T':
                        // Uses the same mirroring as S, but only after a quadratic command. The
                        // control point found here is saved so a following T can chain from it.
                        if (previousType == 'q' || previousType == 't' || previousType == 'Q' || previousType == 'T') {
                            currentX = currentX * 2.0f - controlX;
                            currentY = currentY * 2.0f - controlY;
                        }
                        path.quadTo(currentX, currentY, points[index], points[index + 1]);
                        nextX = points[index];
                        nextY = points[index + 1];
                        controlX = currentX;
                        controlY = currentY;
                        break;
                    case 'l':
                        path.rLineTo(points[index], points[index + 1]);
                        currentX += points[index];
                        currentY += points[index + 1];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    case 'm': {
                        float deltaX = points[index];
                        currentX += deltaX;
                        float deltaY = points[index + 1];
                        currentY += deltaY;
                        if (index <= 0) {
                            path.rMoveTo(deltaX, deltaY);
                            nextX = currentX;
                            startX = nextX;
                            nextY = currentY;
                            startY = nextY;
                        } else {
                            path.rLineTo(deltaX, deltaY);
                            nextX = currentX;
                            nextY = currentY;
                        }
                        break;
                    }
                    case 's': {
                        float reflectX;
                        float reflectY;
                        // In relative form the mirrored control point is stored as an offset from
                        // the current point, current minus control. An offset of zero puts it on
                        // the current point.
                        if (previousType != 'c' && previousType != 's' && previousType != 'C' && previousType != 'S') {
                            reflectX = 0.0f;
                            reflectY = 0.0f;
                        } else {
                            reflectY = currentY - controlY;
                            reflectX = currentX - controlX;
                        }
                        path.rCubicTo(reflectX, reflectY, points[index], points[index + 1], points[index + 2], points[index + 3]);
                        controlX = points[index] + currentX;
                        controlY = points[index + 1] + currentY;
                        currentX += points[index + 2];
                        currentY += points[index + 3];
                        nextX = currentX;
                        nextY = currentY;
                        break;
                    }
                    case 't': {
                        float reflectX;
                        float reflectY;
                        if (previousType != 'q' && previousType != 't' && previousType != 'Q' && previousType != 'T') {
                            reflectY = 0.0f;
                            reflectX = 0.0f;
                        } else {
                            reflectX = currentX - controlX;
                            reflectY = currentY - controlY;
                        }
                        path.rQuadTo(reflectX, reflectY, points[index], points[index + 1]);
                        // The control point is stored in absolute terms, the reflected offset plus
                        // the current point, so later commands can reflect it again.
                        controlY = reflectY + currentY;
                        nextX = currentX + points[index];
                        currentY += points[index + 1];
                        controlX = reflectX + currentX;
                        nextY = currentY;
                        break;
                    }
                    default:
                        nextX = currentX;
                        nextY = currentY;
                        break;
                }
                // The new point is committed after each group. previousType is set so that a
                // second group inside the same S or T sees its own type and reflects.
                currentX = nextX;
                currentY = nextY;
                previousType = type;
            }
            // Values are saved back to state so the next segment starts from this segment's end
            // point, control point and subpath start.
            state[0] = currentX;
            state[1] = currentY;
            state[2] = controlX;
            state[3] = controlY;
            state[4] = startX;
            state[5] = startY;
            previousType = segment.type;
        }
    }

    /**
     * A leading '#' is optional. Three digits are doubled, so "f80" reads as ff, 88, 00. Any
     * length other than 3 or 6 gives black, and non-hex characters make Integer.parseInt throw
     * NumberFormatException. The channels are written to out[0..2] as linear values.
     */
    public static void parseHexColor(String color, float[] out) {
        if (color.startsWith("#")) {
            color = color.substring(1);
        }
        float red;
        float green;
        float blue;
        if (color.length() == 3) {
            String redHex = "" + color.charAt(0) + color.charAt(0);
            String greenHex = "" + color.charAt(1) + color.charAt(1);
            String blueHex = "" + color.charAt(2) + color.charAt(2);
            // Kotlin's radix check throws only for radixes outside 2 to 36, so 16 always passes.
            CharsKt.checkRadix(16);
            red = Integer.parseInt(redHex, 16) / 255.0f;
            CharsKt.checkRadix(16);
            green = Integer.parseInt(greenHex, 16) / 255.0f;
            CharsKt.checkRadix(16);
            blue = Integer.parseInt(blueHex, 16) / 255.0f;
        } else if (color.length() == 6) {
            String redHex = color.substring(0, 2);
            CharsKt.checkRadix(16);
            red = Integer.parseInt(redHex, 16) / 255.0f;
            String greenHex = color.substring(2, 4);
            CharsKt.checkRadix(16);
            green = Integer.parseInt(greenHex, 16) / 255.0f;
            String blueHex = color.substring(4, 6);
            CharsKt.checkRadix(16);
            blue = Integer.parseInt(blueHex, 16) / 255.0f;
        } else {
            red = 0.0f;
            blue = 0.0f;
            green = 0.0f;
        }
        // Example "#ff8000": red 255 becomes 1.0 and stays 1.0; green 128 becomes about 0.502 and
        // then about 0.216; blue stays 0.
        out[0] = srgbToLinear(red);
        out[1] = srgbToLinear(green);
        out[2] = srgbToLinear(blue);
    }

    /**
     * Builds the rotation quaternion (axis * sin(angle/2), cos(angle/2)) for the axis (axisX,
     * axisY, 0) and multiplies it on the left of quaternion, in place. The axis should be unit
     * length, as in rotateQuaternion's calls. Example: angle π about Y applied to the identity
     * gives about (0, 1, 0, 0).
     */
    public static void multiplyQuaternion(float[] quaternion, float axisX, float axisY, float angle) {
        double halfAngle = angle * 0.5f;
        float sin = (float) Math.sin(halfAngle);
        float x = axisX * sin;
        float y = axisY * sin;
        float z = 0.0f * sin;
        float w = (float) Math.cos(halfAngle);
        // All four originals are copied first because every output component reads all of them.
        float qx = quaternion[0];
        float qy = quaternion[1];
        float qz = quaternion[2];
        float qw = quaternion[3];
        quaternion[0] = y * qz + (x * qw + w * qx) - z * qy;
        quaternion[1] = z * qx + (y * qw + (w * qy - x * qz));
        quaternion[2] = z * qw + (x * qy + w * qz - y * qx);
        quaternion[3] = w * qw - x * qx - y * qy - z * qz;
    }

    /**
     * An unresolved attribute returns defaultInterpolator. Type 3 is read as a string from
     * typedValue.string. "cubic-bezier(a,b,c,d)" gives a Bézier easing with four control points,
     * each between 0 and 1. "path(...)" gives an easing built from SVG path data. Any other string
     * is loaded as an interpolator resource through resourceId. Other value types go to
     * Errors.error.
     */
    public static TimeInterpolator resolveMotionEasing(Context context, int attributeResId, Interpolator defaultInterpolator) {
        TypedValue typedValue = new TypedValue();
        if (!context.getTheme().resolveAttribute(attributeResId, typedValue, true)) {
            return defaultInterpolator;
        }
        if (typedValue.type == 3) {
            String valueOf = String.valueOf(typedValue.string);
            if (isFunctionCall(valueOf, "cubic-bezier") || isFunctionCall(valueOf, "path")) {
                if (isFunctionCall(valueOf, "cubic-bezier")) {
                    // 13 is the length of "cubic-bezier(", so "cubic-bezier(0.4,0,0.2,1)" leaves
                    // "0.4,0,0.2,1", which splits into 4 parts.
                    String substring = valueOf.substring(13, valueOf.length() - 1);
                    String[] split = substring.split(",");
                    if (split.length != 4) {
                        throw new IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " + split.length);
                    }
                    return Interpolators.cubicBezier(parseControlPoint(split, 0), parseControlPoint(split, 1), parseControlPoint(split, 2), parseControlPoint(split, 3));
                }
                if (isFunctionCall(valueOf, "path")) {
                    // 5 is the length of "path(", so only the path data between the parentheses
                    // remains.
                    String pathData = valueOf.substring(5, valueOf.length() - 1);
                    Path path = new Path();
                    PathSegment[] segments = parseSvgPathData(pathData);
                    try {
                        // Failures while building the path are rethrown with the full path data.
                        // parseSvgPathData runs outside this try, so its errors name only the bad
                        // command.
                        appendSegmentsToPath(segments, path);
                    } catch (RuntimeException e) {
                        throw new RuntimeException("Error in parsing ".concat(pathData), e);
                    }
                    return Interpolators.fromPath(path);
                }
                Errors.error("Invalid motion easing type: ".concat(valueOf));
                return null;
            }
            return AnimationUtils.loadInterpolator(context, typedValue.resourceId);
        }
        Errors.error("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
        return null;
    }

    /**
     * From API 30 the window is told not to fit its decor to the system windows. Older versions OR
     * flag bits into the decor view's system UI visibility, so flags already set are kept.
     */
    public static void setEdgeToEdgeFlags(Window window) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowDecorCompat.setDecorFitsSystemWindows(window, false);
            return;
        }
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 1792);
    }

    /**
     * Writes a 16-element matrix column by column, so elements 12 to 14 hold the translation. The
     * input should be a unit quaternion, as rotateQuaternion leaves it. The identity (0, 0, 0, 1)
     * gives an identity rotation.
     */
    public static void buildTransformMatrix(float[] matrix, float[] quaternion, float translateX, float translateY, float translateZ) {
        float x = quaternion[0];
        float y = quaternion[1];
        float z = quaternion[2];
        float w = quaternion[3];
        float x2 = 2.0f * x;
        float y2 = 2.0f * y;
        float z2 = 2.0f * z;
        float xx = x * x2;
        float xy = x * y2;
        float xz = x * z2;
        float yy = y * y2;
        float yz = y * z2;
        float zz = z * z2;
        float wx = w * x2;
        float wy = w * y2;
        float wz = z2 * w;
        matrix[0] = 1.0f - (yy + zz);
        matrix[1] = xy + wz;
        matrix[2] = xz - wy;
        matrix[3] = 0.0f;
        matrix[4] = xy - wz;
        matrix[5] = 1.0f - (zz + xx);
        matrix[6] = yz + wx;
        matrix[7] = 0.0f;
        matrix[8] = xz + wy;
        matrix[9] = yz - wx;
        matrix[10] = 1.0f - (xx + yy);
        matrix[11] = 0.0f;
        matrix[12] = translateX;
        matrix[13] = translateY;
        matrix[14] = translateZ;
        matrix[15] = 1.0f;
    }

    /**
     * Values below 0.04045 are scaled linearly; the rest use the 2.4 power curve. Examples: 0.02
     * gives about 0.0015, and 0.5 gives pow(0.526, 2.4), about 0.214.
     */
    public static float srgbToLinear(float value) {
        return value < 0.04045f ? value * 0.07739938f : (float) Math.pow((0.9478672986d * value) + 0.0521327014d, 2.4d);
    }

    /**
     * Works like Kotlin's until. An end of Int.MIN_VALUE would underflow when 1 is subtracted, so
     * it returns the empty range instead. (2, 5) gives 2..4, and (5, 5) gives 5..4, which is
     * empty.
     */
    public static IntRange createIntRange(int start, int endExclusive) {
        return endExclusive <= Integer.MIN_VALUE ? IntRange.Companion.getEMPTY() : new IntRange(start, endExclusive - 1);
    }

    @Override
    public void reset() {
    }

    @Override
    public void release() {
    }
}
