/*
 * Builds one textured part of a 3D skin model. It passes fixed numbers to its parent class, then
 * gives buildJointedBox an array for ten faces, each with four (u,v) corners, and keeps that array
 * in a field.
 */
package com.norvenex.noob.skinsmcpe.viewSkin3D;

public class SkinArmRightFloor extends Square1 {
    /**
     * Holds the same array passed to buildJointedBox, so any change to it affects that face data.
     */
    protected float []rightArmCoordinate;
    /**
     * Each texture value is a pixel position divided by a 64-pixel side; for example, 44f/64f
     * gives 0.6875.
     */
    public SkinArmRightFloor(){
        // Java requires this parent constructor to finish before buildJointedBox can receive the
        // array.
        super(3.1764708f,12.705883f,4.2352943f,-5.5f,2f,0f,0.5f,1f,0f,0f,10f,-10f,-1f,20f,-20f,true,-1f);
        // texture coordinates, four (u,v) corners per face
        buildJointedBox(rightArmCoordinate = new float[]{
                44f/64f,48f/64f, 44f/64f,42f/64f, 47f/64f,42f/64f, 47f/64f,48f/64f,//0-3
                44f/64f,42f/64f, 44f/64f,36f/64f, 47f/64f,36f/64f, 47f/64f,42f/64f,//4-7
                44f/64f,36f/64f, 44f/64f,32f/64f, 47f/64f,32f/64f, 47f/64f,36f/64f,//8-11
                47f/64f,36f/64f, 47f/64f,32f/64f, 50f/64f,32f/64f, 50f/64f,36f/64f,//12-15
                47f/64f,48f/64f, 47f/64f,42f/64f, 51f/64f,42f/64f, 51f/64f,48f/64f,//16-19
                47f/64f,42f/64f, 47f/64f,36f/64f, 51f/64f,36f/64f, 51f/64f,42f/64f,//20-23
                40f/64f,48f/64f, 40f/64f,42f/64f, 44f/64f,42f/64f, 44f/64f,48f/64f,//24-27
                40f/64f,42f/64f, 40f/64f,36f/64f, 44f/64f,36f/64f, 44f/64f,42f/64f,//28-31
                51f/64f,48f/64f, 51f/64f,42f/64f, 54f/64f,42f/64f, 54f/64f,48f/64f,//32-35
                51f/64f,42f/64f, 51f/64f,36f/64f, 54f/64f,36f/64f, 54f/64f,42f/64f,//36-39
        });
    }
}
