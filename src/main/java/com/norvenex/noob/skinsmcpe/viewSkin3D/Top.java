package com.norvenex.noob.skinsmcpe.viewSkin3D;

public class Top extends Square {
    /**
     * Holds the array passed to buildBox, which has six faces of four (u,v) corners.
     */
    protected float []coordinate;

    public Top(){
        // Here u is divided by 128 and v by 64, so the texture must be 128x64; for example, 16/128
        // = 0.125 and 16/64 = 0.25.
        super(8f,8f,8f,0f,12f,0f,0.25f,0f,1f,0f,5f,-5f);
        // texture coordinates, four (u,v) corners per face
        buildBox(coordinate = new float[]{
                16f/128f,16f/64f, 16f/128f,8f/64f, 32f/128f,8f/64f, 32f/128f,16f/64f,//0-3
                16f/128f,8f/64f, 16f/128f,0f/64f, 32f/128f,0f/64f, 32f/128f,8f/64f,//4-7
                32f/128f,8f/64f, 32f/128f,0f/64f, 48f/128f,0f/64f, 48f/128f,8f/64f,//8-11
                32f/128f,16f/64f, 32f/128f,8f/64f, 48f/128f,8f/64f, 48f/128f,16f/64f,//12-15
                0f/128f,16f/64f, 0f/128f,8f/64f, 16f/128f,8f/64f, 16f/128f,16f/64f,//16-19
                48f/128f,16f/64f, 48f/128f,8f/64f, 64f/128f,8f/64f, 64f/128f,16f/64f,//20-23
        });
    }
}
