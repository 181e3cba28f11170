/*
 * Sends horizontal drags on the GL view to the renderer as turn angles, one degree for each dp
 * dragged.
 */
package com.norvenex.noob.skinsmcpe.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norvenex.noob.skinsmcpe.viewSkin3D.MyRender;

/**
 * Shows the 3D skin; a finger dragged across it turns the model by the distance in dp.
 */
public class MyCustomSurfaceView extends GLSurfaceView {
    private MyRender myRender;
    private float density = 1f;
    private float previousX;

    public MyCustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSkinRenderer(MyRender render, float density) {
        myRender = render;
        this.density = density;
        setRenderer(render);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With density 2, a touch down at x 10 and a move to x 90 add (90 - 10) / 2 = 40 degrees.
        if (event.getAction() == MotionEvent.ACTION_MOVE)
            myRender.addTurn((event.getX() - previousX) / density);
        // Stored on every event, the down one too, so each move counts from the last point.
        previousX = event.getX();
        return true;
    }
}
