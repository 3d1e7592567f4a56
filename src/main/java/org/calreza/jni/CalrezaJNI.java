/*
 * Loads the bsjni native library when the class initializes and exposes its bspatch function to
 * Java.
 */
package org.calreza.jni;

public class CalrezaJNI {
    static {
        System.loadLibrary("bsjni");
    }

    /**
     * Any call fails with an UnsatisfiedLinkError if the library lacks a matching symbol.
     */
    public static native String bspatch(String oldApkPath, String newApkPath, String patchPath);
}
