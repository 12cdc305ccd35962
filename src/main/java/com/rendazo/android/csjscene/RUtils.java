/*
 * Static geometry helpers for hit tests: point-in-rectangle and point-in-circle checks in 2D, ray
 * tests against triangles and against axis-aligned rectangles lying in the z = 0 plane, angle
 * conversion, and float and int min/max. The rectangle tests split the rectangle into two
 * triangles and delegate to the triangle tests, which build the plane normal from the vertices.
 */
package com.rendazo.android.csjscene;

public class RUtils {
    /**
     * Threshold for a near-parallel ray in the six-argument intersectTriangle; the five-argument
     * form uses 0.00001f instead.
     */
    public static final float EPSILON = 1.000000E-8f;

    public static final float M_1_PI = 0.318309886183790671538f;

    public static final float MATH_PI = 3.14159265F;

    public static final float MATH_FLOAT_SMALL = 1.0e-37f;

    public static final float MATH_TOLERANCE = 2e-37f; // a value to compare floats for equality

    public static final float MATH_EPSILON = 0.000001f;

    public static final float MATH_PIOVER2 =            1.570796327f;
    public static final float MATH_PIOVER4 =            0.785398163f;
    public static final float MATH_PIX2 =               6.28318531f;
    public static final float MATH_E =                  2.71828183f;
    public static final float MATH_LOG10E =             0.4342944819f;
    public static final float MATH_LOG2E =              1.442695041f;

    public static boolean intersectRectAA(float x, float y, RBBox box) {
        return intersectRectAA(x, y, box.position().x(), box.position().y(), box.position().z(), box.position().w());
    }

    /**
     * Bounds are inclusive, so a point exactly on an edge counts as inside; the RBBox overload
     * reads left, bottom, right, top from position() x, y, z, w.
     */
    public static boolean intersectRectAA(float x, float y, float left, float bottom, float right, float top) {
        if (y < bottom || y > top)
            return false;

        if (x < left || x > right)
            return false;

        return true;
    }

    public static boolean intersectCircle(float x1, float y1, float x2, float y2, float radius) {
        float disX = x2 - x1;
        float disY = y2 - y1;

        // Inclusive distance test: with radius 5, the points (0,0) and (3,4) are 5 apart and
        // return true.
        return (float) Math.sqrt(disX * disX + disY * disY) <= radius;
    }

    public static boolean intersectTriangle(RVector vOrigin, RVector vDirection, RVector v0, RVector v1, RVector v2) {
        RVector u, v, n;             // triangle vectors
        RVector i;                   // intersect point
        float r, a, b;             // params to calc ray-plane intersect

        // get triangle edge vectors and plane normal
        u = v1.subtract(v0);
        v = v2.subtract(v0);
        n = u.cross(v);  // normal

        b = n.dot3(vDirection);
        if (Math.abs(b) < 0.00001f)
            return false;     // ray is parallel to triangle plane

        // get intersect point of ray with triangle plane
        a = n.dot3(v0);
        // r solves n·(origin + r·direction) = n·v0, the ray parameter where it meets the plane;
        // origin (0,0,5), direction (0,0,-1) and a plane z = 0 with n along +z give r = 5.
        r = -(n.dot3(vOrigin) - a) / b;

        if (r < 0.0) return false;        // => no intersect

        i = vOrigin.add(vDirection.multiply(r));

        // is I inside T? (same side of every edge as the normal)
        float t = n.dot3(u.cross(i.subtract(v0)));
        if (t < 0.0) return false;
        t = n.dot3(v2.subtract(v1).cross(i.subtract(v1)));
        if (t < 0.0) return false;
        t = n.dot3(v0.subtract(v2).cross(i.subtract(v2)));
        if (t < 0.0) return false;

        return true;
    }

    public static boolean intersectTriangle(RVector vOrigin, RVector vDirection, RVector v0, RVector v1, RVector v2, RVector vIntersectionPoint) {
        RVector u, v, n;             // triangle vectors
        RVector dir, w0, w;          // ray vectors
        float r, a, b;             // params to calc ray-plane intersect
        float s, t;               // parametric coordinates

        // get triangle edge vectors and plane normal
        u = v1.subtract(v0);
        v = v2.subtract(v0);
        n = u.cross(v);  // normal

        dir = vDirection;                // ray direction vector
        w0 = vOrigin.subtract(v0);
        a = -n.dot3(w0);
        b = n.dot3(dir);
        if (Math.abs(b) < EPSILON)
            return false;     // ray is parallel to triangle plane

        r = a / b;
        if (r < 0.0) return false;        // => no intersect

        // The output vector is written before the inside test, so it holds the plane hit even when
        // the method then returns false.
        vIntersectionPoint.set(vOrigin.add(vDirection.multiply(r)));

        // is I inside T?
        float uu, uv, vv, wu, wv, D;
        uu = u.dot3(u);
        uv = u.dot3(v);
        vv = v.dot3(v);
        w = vIntersectionPoint.subtract(v0);
        wu = w.dot3(u);
        wv = w.dot3(v);
        // D equals minus the squared length of n, and a degenerate triangle (n = 0) already
        // returned at the parallel check, so D is nonzero here.
        D = uv * uv - uu * vv;

        // get and test parametric coords
        s = (uv * wv - vv * wu) / D;
        if (s < 0.0f || s > 1.0f)        // I is outside T
            return false;
        t = (uv * wu - uu * wv) / D;
        if (t < 0.0f || (s + t) > 1.0f)  // I is outside T
            return false;

        return true;
    }

    public static boolean intersectRectangle(RVector vOrigin, RVector vDirection, float x1, float y1, float x2, float y2) {
        RVector v0, v1, v2, v3;
        // The rectangle lies in the z = 0 plane and is split along the v0-v2 diagonal; a hit on
        // that shared diagonal is caught by the first triangle.
        v0 = new RVector(x1, y1, 0.0f);
        v1 = new RVector(x2, y1, 0.0f);
        v2 = new RVector(x2, y2, 0.0f);
        v3 = new RVector(x1, y2, 0.0f);

        if (intersectTriangle(vOrigin, vDirection, v0, v1, v2))
            return true;

        return intersectTriangle(vOrigin, vDirection, v0, v2, v3);
    }

    public static boolean intersectRectangle(RVector vOrigin, RVector vDirection, float x1, float y1, float x2, float y2, RVector vIntersectionPoint) {
        RVector v0, v1, v2, v3;
        v0 = new RVector(x1, y1, 0.0f);
        v1 = new RVector(x2, y1, 0.0f);
        v2 = new RVector(x2, y2, 0.0f);
        v3 = new RVector(x1, y2, 0.0f);

        if (intersectTriangle(vOrigin, vDirection, v0, v1, v2, vIntersectionPoint))
            return true;

        return intersectTriangle(vOrigin, vDirection, v0, v2, v3, vIntersectionPoint);
    }

    public static float degToRad(float deg) {
        // Multiplies by pi/180, so 180 degrees gives about 3.1415926.
        return deg * 0.017453292F;
    }

    public static float radToDeg(float rad) {
        return rad * 57.29578F;
    }

    public static float max(float a, float b) {
        return a > b ? a : b;
    }

    public static float min(float a, float b) {
        return a < b ? a : b;
    }

    public static int min(int a, int b){
        return a < b ? a : b;
    }

    public static int max(int a, int b){
        return a > b ? a : b;
    }

}
