/*
 * Base callback whose onCallMethod does nothing unless a subclass overrides it.
 */
package com.norvenex.noob.skinsmcpe.dop;

public abstract class InterfaceListener {
    public void onCallMethod(){}
}
