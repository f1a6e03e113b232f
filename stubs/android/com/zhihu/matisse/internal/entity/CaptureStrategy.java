// Stand-in for Matisse's CaptureStrategy: where a photo taken by the camera is written.
package com.zhihu.matisse.internal.entity;

/**
 * The photo is written to a file in the app's external pictures folder and handed to the camera
 * through the FileProvider of the given authority. isPublic also copies it into the gallery.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
