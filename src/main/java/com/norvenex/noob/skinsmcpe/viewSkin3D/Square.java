package com.norvenex.noob.skinsmcpe.viewSkin3D;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured box of the model. While the model runs it turns back and forth about the axis through
 * the middle of its top face, by speed degrees a frame, between minAngle and maxAngle.
 */
public class Square {
    // the sides of the box; LEFT is the +x side, RIGHT the -x side (the character's own left and right)
    protected static final int FRONT = 0, TOP = 1, BOTTOM = 2, LEFT = 3, RIGHT = 4, BACK = 5;

    /**
     * The axis is the swing's axis of rotation; maxAngle and minAngle are in degrees.
     */
    protected final float width, height, depth, x, y, z, speed, axisX, axisY, axisZ, maxAngle, minAngle;
    protected float angle;
    /**
     * The sign picks which way the swing starts; its size scales speed.
     */
    protected float direction = 1f;
    protected boolean run;
    protected FloatBuffer vertexBuffer, textureBuffer;
    protected int faces;

    public Square(float width, float height, float depth, float x, float y, float z, float speed,
                  float axisX, float axisY, float axisZ, float maxAngle, float minAngle) {
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.x = x;
        this.y = y;
        this.z = z;
        this.speed = speed;
        this.axisX = axisX;
        this.axisY = axisY;
        this.axisZ = axisZ;
        this.maxAngle = maxAngle;
        this.minAngle = minAngle;
    }

    public void setRun(boolean run) {
        this.run = run;
    }

    /**
     * Takes six faces of four (u, v) corners: front, top, bottom, left, right, back; each face's
     * corners bottom-left, top-left, top-right, bottom-right.
     */
    public void buildBox(float[] texture) {
        // Six sides of four corners with three coordinates each: 72 floats.
        float[] vertices = new float[6 * 12];
        for (int side = FRONT; side <= BACK; side++)
            System.arraycopy(corners(side, -height / 2f, height / 2f), 0, vertices, side * 12, 12);
        // texture must hold 6 × 4 × 2 = 48 floats, in the same side and corner order as the
        // vertices.
        build(vertices, texture);
    }

    /**
     * The four corners of one side of the box, seen from outside, between the heights low and high
     * (relative to the centre): bottom-left, top-left, top-right, bottom-right.
     */
    protected float[] corners(int side, float low, float high) {
        float w = width / 2f, d = depth / 2f;
        switch (side) {
            case FRONT:
                return new float[]{-w, low, d, -w, high, d, w, high, d, w, low, d};
            case TOP:
                return new float[]{-w, high, d, -w, high, -d, w, high, -d, w, high, d};
            case BOTTOM:
                return new float[]{-w, low, -d, -w, low, d, w, low, d, w, low, -d};
            case LEFT:
                return new float[]{w, low, d, w, high, d, w, high, -d, w, low, -d};
            case RIGHT:
                return new float[]{-w, low, -d, -w, high, -d, -w, high, d, -w, low, d};
            default:
                return new float[]{w, low, -d, w, high, -d, -w, high, -d, -w, low, -d};
        }
    }

    protected void build(float[] vertices, float[] texture) {
        vertexBuffer = buffer(vertices);
        textureBuffer = buffer(texture);
        // 12 floats a face: 72 floats give 6 faces, 120 give 10.
        faces = vertices.length / 12;
    }

    private static FloatBuffer buffer(float[] values) {
        // GL reads native memory in the device's byte order; 4 bytes a float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewound so GL reads from the first value.
        buffer.put(values).position(0);
        return buffer;
    }

    public void draw(GL10 gl) {
        // The swing steps once per frame drawn, so its speed follows the frame rate.
        if (run)
            move();
        gl.glPushMatrix();
        // Moving to the middle of the top face before the rotation makes that the pivot; the
        // second move brings the centre back down. Unrotated, with height 12 and y 6, the box
        // spans 0 to 12 around the point (x, 6, z).
        gl.glTranslatef(x, y + height / 2f, z);
        gl.glRotatef(angle, axisX, axisY, axisZ);
        gl.glTranslatef(0f, -height / 2f, 0f);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
        drawFaces(gl);
        gl.glPopMatrix();
    }

    protected void move() {
        angle += speed * direction;
        // Clamped, then turned: with speed 3 and maxAngle 10, 9 becomes 12, is cut to 10, and the
        // swing heads back.
        if (angle >= maxAngle || angle <= minAngle) {
            angle = Math.max(minAngle, Math.min(maxAngle, angle));
            direction = -direction;
        }
    }

    protected void drawFaces(GL10 gl) {
        // Each face is four corners from face * 4; a fan over bottom-left, top-left, top-right and
        // bottom-right fills the quad.
        for (int face = 0; face < faces; face++)
            gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, face * 4, 4);
    }
}
