package opaque;

import java.nio.FloatBuffer;

/**
 * Helper methods to put the triangles and edge lines of a rectangular box, made of six faces, into vertex buffers.
 *
 */
class Box3D {

    /**
     * The number of three-dimensional triangle vertices for two faces.
     */
    public static final int FACE_TRIANGLE_VERTEX_COUNT = 12;

    /**
     * The number of three-dimensional triangular vertices for one rectangular side.
     */
    public static final int ONE_FACE_TRIANGLE_VERTEX_COUNT = 6;

    /**
     * The number of three-dimensional triangle vertices.
     */
    public static final int TRIANGLE_VERTEX_COUNT = 3 * 2 * 6;

    /**
     * The number of three-dimensional line vertices used to construct the exterior wires.
     */
    public static final int LINE_VERTEX_COUNT = 3 * 8;

    /**
     * Color used for every edge line.
     */
    public static final Vector3 BLACK = new Vector3(0, 0, 0);

    /**
     * Front faces negative y and rear faces positive y, so minY is the front of the box.
     */
    public static final Vector3 FRONT_NORMAL = new Vector3(0, -1, 0);
    public static final Vector3 REAR_NORMAL = new Vector3(0, 1, 0);

    public static final Vector3 LEFT_NORMAL = new Vector3(-1, 0, 0);
    public static final Vector3 RIGHT_NORMAL = new Vector3(1, 0, 0);

    /**
     * Below faces negative z and above faces positive z.
     */
    public static final Vector3 BELOW_NORMAL = new Vector3(0, 0, -1);
    public static final Vector3 ABOVE_NORMAL = new Vector3(0, 0, 1);

    /**
     * Put a line vertex into the {@link FloatBuffer}: the color first, then the coordinates.
     *
     * @param buffer The target buffer.
     * @param color  The color in {@link Vector3} form.
     * @param coords The three perpendicular coordinate values.
     */
    public static void putLineVertex(FloatBuffer buffer, Vector3 color, Vector3 coords) {
        // Color before coordinates; this order must match the layout the line buffer is read with,
        // six floats per vertex.
        color.put(buffer);
        coords.put(buffer);
    }

    /**
     * Put a line with a simple color and a pair of coordinates.
     *
     * @param buffer The destination buffer.
     * @param color  The color in {@link Vector3} form.
     * @param coords1 The first vertex's coordinates.
     * @param coords2 The second's.
     */
    public static void putLine(FloatBuffer buffer, Vector3 color, Vector3 coords1, Vector3 coords2) {
        putLineVertex(buffer, color, coords1);
        putLineVertex(buffer, color, coords2);
    }

    /**
     * Put a triangle vertex into the {@link FloatBuffer}: texture coordinates, color, normal, then coordinates.
     *
     * @param buffer   The target buffer.
     * @param texCoord The texture coordinates.
     * @param color    The color in {@link Vector3} form.
     * @param normal   The surface normal.
     * @param coords   The three perpendicular coordinate values.
     */
    public static void putTriangleVertex(FloatBuffer buffer, Vector2 texCoord, Vector3 color, Vector3 normal, Vector3 coords) {
        // The read-only view is discarded; writes go to the original buffer.
        buffer.asReadOnlyBuffer();
        // Order is texture, color, normal, position: eleven floats per vertex if Vector2 writes
        // two and Vector3 writes three.
        texCoord.put(buffer);
        color.put(buffer);
        normal.put(buffer);
        coords.put(buffer);
    }

    /**
     * Put the three vertices of one triangle into the {@link FloatBuffer}.
     *
     * @param buffer    The target buffer.
     * @param texCoord1 The first vertex texture coordinates.
     * @param texCoord2 The second vertex texture coordinates.
     * @param texCoord3 The third vertex texture coordinates.
     * @param color     The color in {@link Vector3} form.
     * @param normal    The surface normal.
     * @param coords1   The first vertex coordinates.
     * @param coords2   The second vertex coordinates.
     * @param coords3   The third vertex coordinates.
     */
    public static void putTriangle(FloatBuffer buffer, Vector2 texCoord1, Vector2 texCoord2, Vector2 texCoord3, Vector3 color, Vector3 normal,
                                   Vector3 coords1, Vector3 coords2, Vector3 coords3) {
        putTriangleVertex(buffer, texCoord1, color, normal, coords1);
        putTriangleVertex(buffer, texCoord2, color, normal, coords2);
        putTriangleVertex(buffer, texCoord3, color, normal, coords3);
    }

    /**
     * Put two triangles for one rectangular face, with a constant color.
     * {@code coordinate0} and {@code coordinate3} are opposite corners, as are {@code coordinate1} and {@code coordinate2}.
     *
     * @param buffer        The target buffer.
     * @param texCoord0     The texture coordinates for {@code coordinate0}.
     * @param texCoord1     The texture coordinates for {@code coordinate1}.
     * @param texCoord2     The texture coordinates for {@code coordinate2}.
     * @param texCoord3     The texture coordinates for {@code coordinate3}.
     * @param color         The unchanging color.
     * @param normal        The surface normal.
     * @param coordinate0   The first corner.
     * @param coordinate1   The second corner.
     * @param coordinate2   The third corner.
     * @param coordinate3   The fourth corner.
     */
    public static void putFaceTriangles(FloatBuffer buffer, Vector2 texCoord0, Vector2 texCoord1, Vector2 texCoord2, Vector2 texCoord3, Vector3 color, Vector3 normal, Vector3 coordinate0, Vector3 coordinate1, Vector3 coordinate2, Vector3 coordinate3) {
        // Corners 0,1,2 form the first triangle.
        putTriangle(buffer, texCoord0, texCoord1, texCoord2, color, normal, coordinate0, coordinate1, coordinate2);
        // Corners 3,2,1 form the second, sharing the 1-2 diagonal and keeping the same winding as
        // the first.
        putTriangle(buffer, texCoord3, texCoord2, texCoord1, color, normal, coordinate3, coordinate2, coordinate1);
    }

    /**
     * Put the two triangles of a face, using the face's texture coordinates, color and normal.
     *
     * @param buffer      The target buffer.
     * @param face        Holds texture coordinates, normal and color.
     * @param upLeftFar   The first corner.
     * @param upRightFar  The second corner.
     * @param upLeftNear  The third corner.
     * @param upRightNear The fourth corner.
     */
    public static void putFaceTriangles(FloatBuffer buffer, Face face, Vector3 upLeftFar, Vector3 upRightFar,
                                        Vector3 upLeftNear, Vector3 upRightNear) {
        // These two results are unused; the same getters are called again below.
        face.getNormal();
        face.getColor();
        putFaceTriangles(buffer, face.getTexCoord0(), face.getTexCoord1(), face.getTexCoord2(), face.getTexCoord3(), face.getColor(), face.getNormal(),
                upLeftFar, upRightFar, upLeftNear, upRightNear);
    }

    /**
     * Fill the triangle buffer with the six faces of a box and the line buffer with its twelve black edges.
     *
     * @param triangleBuffer The buffer for the face triangles.
     * @param lineBuffer     The buffer for the edge lines.
     * @param frontFace      The front face.
     * @param rearFace       The rear face.
     * @param leftFace       The left face.
     * @param rightFace      The right face.
     * @param belowFace      The bottom face.
     * @param aboveFace      The top face.
     * @param minX           The minimum x coordinate.
     * @param minY           The minimum y coordinate.
     * @param minZ           The minimum z coordinate.
     * @param maxX           The maximum x coordinate.
     * @param maxY           The maximum y coordinate.
     * @param maxZ           The maximum z coordinate.
     */
    public static void putBox(FloatBuffer triangleBuffer, FloatBuffer lineBuffer, Face frontFace, Face rearFace, Face leftFace, Face rightFace,
                              Face belowFace, Face aboveFace, float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        Vector3 lowerLeftFront = new Vector3(minX, minY, minZ);
        Vector3 lowerRightFront = new Vector3(maxX, minY, minZ);
        Vector3 lowerLeftRear = new Vector3(minX, maxY, minZ);
        Vector3 lowerRightRear = new Vector3(maxX, maxY, minZ);
        Vector3 upperLeftFront = new Vector3(minX, minY, maxZ);
        Vector3 upperRightFront = new Vector3(maxX, minY, maxZ);
        Vector3 upperLeftRear = new Vector3(minX, maxY, maxZ);
        Vector3 upperRightRear = new Vector3(maxX, maxY, maxZ);

        // Each face lists its corners so that the first and fourth are opposite, as
        // putFaceTriangles requires.
        putFaceTriangles(triangleBuffer, frontFace, lowerLeftFront, lowerRightFront, upperLeftFront, upperRightFront);
        putFaceTriangles(triangleBuffer, rearFace, lowerRightRear, lowerLeftRear, upperRightRear, upperLeftRear);
        putFaceTriangles(triangleBuffer, leftFace, lowerLeftRear, lowerLeftFront, upperLeftRear, upperLeftFront);
        putFaceTriangles(triangleBuffer, rightFace, lowerRightFront, lowerRightRear, upperRightFront, upperRightRear);
        putFaceTriangles(triangleBuffer, belowFace, lowerRightFront, lowerLeftFront, lowerRightRear, lowerLeftRear);
        putFaceTriangles(triangleBuffer, aboveFace, upperLeftFront, upperRightFront, upperLeftRear, upperRightRear);
        // Four lower edges, then four verticals, then four upper edges.
        putLine(lineBuffer, BLACK, lowerLeftRear, lowerLeftFront);
        putLine(lineBuffer, BLACK, lowerLeftFront, lowerRightFront);
        putLine(lineBuffer, BLACK, lowerRightFront, lowerRightRear);
        putLine(lineBuffer, BLACK, lowerRightRear, lowerLeftRear);
        putLine(lineBuffer, BLACK, lowerLeftRear, upperLeftRear);
        putLine(lineBuffer, BLACK, lowerLeftFront, upperLeftFront);
        putLine(lineBuffer, BLACK, lowerRightFront, upperRightFront);
        putLine(lineBuffer, BLACK, lowerRightRear, upperRightRear);
        putLine(lineBuffer, BLACK, upperLeftRear, upperLeftFront);
        putLine(lineBuffer, BLACK, upperLeftFront, upperRightFront);
        putLine(lineBuffer, BLACK, upperRightFront, upperRightRear);
        putLine(lineBuffer, BLACK, upperRightRear, upperLeftRear);
    }

    /**
     * Same as the coordinate version, taking the bounds from two corners.
     *
     * @param minCorner The corner with the minimum coordinates.
     * @param maxCorner The corner with the maximum coordinates.
     */
    public static void putBox(FloatBuffer triangleBuffer, FloatBuffer lineBuffer, Face frontFace, Face rearFace, Face leftFace, Face rightFace,
                              Face belowFace, Face aboveFace, Vector3 minCorner, Vector3 maxCorner) {
        // Expects minCorner to be no greater than maxCorner in every coordinate, or the faces and
        // normals will disagree.
        putBox(triangleBuffer, lineBuffer, frontFace, rearFace, leftFace, rightFace, belowFace, aboveFace, minCorner.getX(), minCorner.getY(), minCorner.getZ(),
                maxCorner.getX(), maxCorner.getY(), maxCorner.getZ());
    }

}
