package unnamed;

import android.graphics.Path;

/**
 * Stand-in for androidx.core's PathParser.PathDataNode under the recovered name: one command of
 * SVG path data (its letter and numbers), and the drawing of an elliptical arc as cubic curves.
 */
public final class PathSegment {
    public final char type;
    public final float[] points;

    public PathSegment(char type, float[] points) {
        this.type = type;
        this.points = points;
    }

    /**
     * Appends the SVG elliptical arc from (x0, y0), the current point, to (x1, y1) with radii a and
     * b, its x axis rotated by theta degrees, as cubic Bezier pieces of at most a quarter turn.
     * Equal end points draw nothing; a zero radius draws a straight line; radii too small to
     * reach the end point are scaled up until they do (SVG 1.1, appendix F.6).
     */
    public static void addArc(Path path, float x0, float y0, float x1, float y1, float a, float b, float theta, boolean largeArc, boolean sweep) {
        if (x0 == x1 && y0 == y1) {
            return;
        }
        double rx = Math.abs(a);
        double ry = Math.abs(b);
        if (rx == 0.0 || ry == 0.0) {
            path.lineTo(x1, y1);
            return;
        }
        double phi = Math.toRadians(theta);
        double cos = Math.cos(phi);
        double sin = Math.sin(phi);
        // The start point in a frame centred between the end points, with the ellipse's axes.
        double halfDx = (x0 - x1) / 2.0;
        double halfDy = (y0 - y1) / 2.0;
        double px = cos * halfDx + sin * halfDy;
        double py = -sin * halfDx + cos * halfDy;
        double scale = (px * px) / (rx * rx) + (py * py) / (ry * ry);
        if (scale > 1.0) {
            double grow = Math.sqrt(scale);
            rx *= grow;
            ry *= grow;
        }
        double rx2 = rx * rx;
        double ry2 = ry * ry;
        double numerator = rx2 * ry2 - rx2 * py * py - ry2 * px * px;
        double denominator = rx2 * py * py + ry2 * px * px;
        double factor = denominator == 0.0 ? 0.0 : Math.sqrt(Math.max(0.0, numerator / denominator));
        if (largeArc == sweep) {
            factor = -factor;
        }
        double centerPx = factor * rx * py / ry;
        double centerPy = -factor * ry * px / rx;
        double cx = cos * centerPx - sin * centerPy + (x0 + x1) / 2.0;
        double cy = sin * centerPx + cos * centerPy + (y0 + y1) / 2.0;
        // Angles of the start and end points on the unit circle of the ellipse.
        double startAngle = Math.atan2((py - centerPy) / ry, (px - centerPx) / rx);
        double endAngle = Math.atan2((-py - centerPy) / ry, (-px - centerPx) / rx);
        double sweepAngle = endAngle - startAngle;
        if (sweep && sweepAngle < 0.0) {
            sweepAngle += 2.0 * Math.PI;
        } else if (!sweep && sweepAngle > 0.0) {
            sweepAngle -= 2.0 * Math.PI;
        }
        // Pieces here span at most a quarter turn, whereas androidx's PathParser splits an arc
        // into pieces of at most an eighth turn.
        int pieces = Math.max(1, (int) Math.ceil(Math.abs(sweepAngle) / (Math.PI / 2.0) - 1e-9));
        double step = sweepAngle / pieces;
        // Control points sit along the tangents at this fraction of the tangent length.
        double handle = 4.0 / 3.0 * Math.tan(step / 4.0);
        double angle = startAngle;
        double fromX = x0;
        double fromY = y0;
        double fromDx = -rx * cos * Math.sin(angle) - ry * sin * Math.cos(angle);
        double fromDy = -rx * sin * Math.sin(angle) + ry * cos * Math.cos(angle);
        for (int i = 0; i < pieces; i++) {
            double next = angle + step;
            double toX;
            double toY;
            if (i == pieces - 1) {
                toX = x1;
                toY = y1;
            } else {
                toX = cx + rx * cos * Math.cos(next) - ry * sin * Math.sin(next);
                toY = cy + rx * sin * Math.cos(next) + ry * cos * Math.sin(next);
            }
            double toDx = -rx * cos * Math.sin(next) - ry * sin * Math.cos(next);
            double toDy = -rx * sin * Math.sin(next) + ry * cos * Math.cos(next);
            path.cubicTo((float) (fromX + handle * fromDx), (float) (fromY + handle * fromDy),
                    (float) (toX - handle * toDx), (float) (toY - handle * toDy),
                    (float) toX, (float) toY);
            angle = next;
            fromX = toX;
            fromY = toY;
            fromDx = toDx;
            fromDy = toDy;
        }
    }
}
