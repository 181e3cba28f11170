package com.norvenex.noob.skinsmcpe.viewSkin3D;

import javax.microedition.khronos.opengles.GL10;

/**
 * The model: the head and the right sleeve, drawn each frame, moving while it runs.
 */
public class MyCharacter {
    private final Square[] parts = {new Top(), new SkinArmRightFloor()};

    public MyCharacter(boolean run) {
        setRun(run);
    }

    public void setRun(boolean run) {
        for (Square part : parts)
            part.setRun(run);
    }

    public void draw(GL10 gl) {
        // Each part only sets its own pointers, so both arrays are switched on once for all parts.
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        for (Square part : parts)
            part.draw(gl);
        // Switched off again so later drawing does not read these arrays.
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }
}
