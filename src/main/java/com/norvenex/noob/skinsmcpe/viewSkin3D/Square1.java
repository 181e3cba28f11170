package com.norvenex.noob.skinsmcpe.viewSkin3D;

import javax.microedition.khronos.opengles.GL10;

/**
 * A Square whose lower half can bend at the joint halfway down, back and forth between minBend and
 * maxBend while the model runs, about the same axis as the swing.
 */
public class Square1 extends Square {
    // the ten faces of buildJointedBox: the side each lies on, and whether it is in the lower half
    private static final int[] SIDES = {FRONT, FRONT, TOP, BOTTOM, LEFT, LEFT, RIGHT, RIGHT, BACK, BACK};
    /**
     * Both tables must line up with each other and with the face order of the texture array.
     */
    private static final boolean[] LOWER = {true, false, false, true, true, false, true, false, true, false};

    protected final float maxBend, minBend;
    protected final boolean lowerBends;
    protected float bend;
    /**
     * The sign picks which way the bend starts; its size scales speed.
     */
    protected float bendDirection;

    public Square1(float width, float height, float depth, float x, float y, float z, float speed,
                   float axisX, float axisY, float axisZ, float maxAngle, float minAngle,
                   float direction, float maxBend, float minBend, boolean lowerBends, float bendDirection) {
        super(width, height, depth, x, y, z, speed, axisX, axisY, axisZ, maxAngle, minAngle);
        // Overrides Square's default of 1, so this value's sign and size set the swing.
        this.direction = direction;
        this.maxBend = maxBend;
        this.minBend = minBend;
        this.lowerBends = lowerBends;
        this.bendDirection = bendDirection;
    }

    /**
     * Takes ten faces of four (u, v) corners: front lower and upper, top, bottom, left lower and
     * upper, right lower and upper, back lower and upper.
     */
    public void buildJointedBox(float[] texture) {
        // Ten faces of 12 floats: 120, and faces becomes 10.
        float[] vertices = new float[SIDES.length * 12];
        for (int face = 0; face < SIDES.length; face++) {
            // A lower face spans -height/2 to 0 and an upper one 0 to height/2, so the halves meet
            // at the joint.
            float low = LOWER[face] ? -height / 2f : 0f;
            float high = LOWER[face] ? 0f : height / 2f;
            System.arraycopy(corners(SIDES[face], low, high), 0, vertices, face * 12, 12);
        }
        build(vertices, texture);
    }

    @Override
    protected void move() {
        super.move();
        // Without lowerBends the bend stays 0 and the lower half draws in line with the upper.
        if (!lowerBends)
            return;
        // The bend steps by the same speed as the swing.
        bend += speed * bendDirection;
        if (bend >= maxBend || bend <= minBend) {
            bend = Math.max(minBend, Math.min(maxBend, bend));
            bendDirection = -bendDirection;
        }
    }

    @Override
    protected void drawFaces(GL10 gl) {
        // Upper faces are drawn with the swing alone.
        for (int face = 0; face < faces; face++)
            if (!LOWER[face])
                gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, face * 4, 4);
        // the joint is at the centre of the box, halfway down
        gl.glPushMatrix();
        // Applied on top of the swing, so the lower half turns by angle plus bend.
        gl.glRotatef(bend, axisX, axisY, axisZ);
        for (int face = 0; face < faces; face++)
            if (LOWER[face])
                gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, face * 4, 4);
        // Popped so the bend does not carry over to the next part.
        gl.glPopMatrix();
    }
}
