/*
 * Rotates the target view about its vertical axis with a Camera, moving linearly between the two
 * angles given to the constructor. initialize must run first: it creates the Camera and records
 * half the view's size. applyTransformation then uses both on every frame to build a 3-D rotation
 * matrix centred on the view. Angles at or beyond ±76 degrees snap to exactly ±90.
 */
package com.mivinex.pingke.common.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * 绕Y轴翻转的动画
 */
public class FlipAnimation extends Animation {
    private Camera camera;
    private float fromDegrees;
    private float toDegrees;
    private float centerX;
    private float centerY;
    
    private FlipListener listener;

    public FlipAnimation(float fromDegrees, float toDegrees) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        final float fromDegrees = this.fromDegrees;
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;

        final Matrix matrix = transformation.getMatrix();

        // Example for a flip from 0 to 180: interpolatedTime 0.45 gives 81, which snaps to 90. The
        // view is then edge-on and no depth offset is applied.
        if (degrees <= -76.0f) {
            degrees = -90.0f;
            camera.save();
            camera.rotateY(degrees);
            camera.getMatrix(matrix);
            camera.restore();
        } else if (degrees >= 76.0f) {
            degrees = 90.0f;
            camera.save();
            camera.rotateY(degrees);
            camera.getMatrix(matrix);
            camera.restore();
        }else{
            if (!(degrees >= 40)&&listener!=null) {
                listener.onHalfway();
                Log.i("xlg", "degrees-->"+degrees);
            } 
            camera.save();
            // Shifting depth by centerX before the rotation and back after it puts the rotation
            // axis off the view plane by half the view's width.
            camera.translate(0.0f, 0.0f, centerX);
            camera.rotateY(degrees);
            camera.translate(0.0f, 0.0f, -centerX);
            camera.getMatrix(matrix);
            camera.restore();
            
        }

        // Moves the pivot from the view's top-left origin to its centre. For example, a 200×100
        // view turns about (100, 50).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
        // This is integer division, so a width of 201 gives 100, not 100.5.
        this.centerX = width / 2;
        this.centerY = height / 2;
        this.setFillAfter(true);
        this.setInterpolator(new LinearInterpolator());
    }
}
