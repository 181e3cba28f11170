/*
 * Renders the skin model with OpenGL ES 1. On surface creation the skin resource becomes one
 * nearest-filtered RGBA texture; on size change a 45-degree perspective is set; each frame places
 * the camera on a circle around the model, at the angle that touch input adds to from the UI
 * thread.
 */
package com.norvenex.noob.skinsmcpe.viewSkin3D;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import com.norvenex.noob.skinsmcpe.dop.HelperSkinsUt;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the character with the skin as its texture, seen by a camera that a drag turns around it.
 */
public class MyRender implements GLSurfaceView.Renderer {
    /**
     * Radius of the camera's circle around the vertical axis through the model.
     */
    private static final float CAMERA_DISTANCE = 40f;
    /**
     * The camera and the point it looks at share this height, so the view stays level while it
     * turns.
     */
    private static final float CAMERA_HEIGHT = 6f;

    public MyCharacter mCharacter;
    private final Context context;
    private final int skinDrawable;
    // degrees, set from the touch thread
    private volatile float turn;

    public MyRender(Context context, int skinDrawable, boolean run) {
        this.context = context;
        this.skinDrawable = skinDrawable;
        mCharacter = new MyCharacter(run);
    }

    public void addTurn(float degrees) {
        turn += degrees;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0f, 0f, 0f, 0f);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnable(GL10.GL_TEXTURE_2D);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Keeps the bitmap at the resource's own pixel size, so a 64 by 64 skin stays 64 by 64 and
        // texture coordinates given as fractions of that size land on the intended pixels.
        options.inScaled = false;
        Bitmap skin = BitmapFactory.decodeResource(context.getResources(), skinDrawable, options);
        int width = skin.getWidth(), height = skin.getHeight();
        int[] colours = new int[width * height];
        skin.getPixels(colours, 0, width, 0, 0, width, height);
        // The pixels are already copied into colours, so the bitmap is no longer needed.
        skin.recycle();
        // GL_RGBA takes the bytes red, green, blue, alpha
        ByteBuffer pixels = ByteBuffer.allocateDirect(colours.length * 4);
        for (int colour : colours)
            pixels.put((byte) (colour >> 16)).put((byte) (colour >> 8)).put((byte) colour).put((byte) (colour >>> 24));
        // Rewinds the buffer so glTexImage2D reads from the first byte.
        pixels.position(0);

        int[] textures = new int[1];
        gl.glGenTextures(1, textures, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
        // the skins are pixel art
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, width, height, 0,
                GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // The cast keeps the aspect ratio fractional: 400 by 300 gives 1.333 instead of 1.
        GLU.gluPerspective(gl, 45f, (float) width / height, 1f, 100f);
        // The calls after this set the model-view matrix, which onDrawFrame resets each frame.
        gl.glMatrixMode(GL10.GL_MODELVIEW);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        // Starting from identity each frame keeps the camera from being applied on top of the last
        // frame's.
        gl.glLoadIdentity();
        // the camera goes round the model by the drag's turn
        float radians = HelperSkinsUt.degreesToRadians(turn);
        // Turn 0 puts the camera at (0, 6, 40), facing the front face; turn 90 puts it at (40, 6,
        // 0), on the character's left side.
        GLU.gluLookAt(gl, (float) Math.sin(radians) * CAMERA_DISTANCE, CAMERA_HEIGHT,
                (float) Math.cos(radians) * CAMERA_DISTANCE, 0f, CAMERA_HEIGHT, 0f, 0f, 1f, 0f);
        mCharacter.draw(gl);
    }
}
