// Stand-in for the GestureLockView library's OnGestureLockListener: progress and result of a drawn pattern.
package com.wangnan.library.listener;

/**
 * A pattern is the string of the touched cells' indices in touch order; the cells are numbered
 * 0 to 8 row by row, so an L down the left column and along the bottom is "03678".
 */
public interface OnGestureLockListener {

    /** The finger went down on a first cell. */
    void onStarted();

    /** The pattern grew by one cell. */
    void onProgress(String progress);

    /** The finger was lifted; the pattern is final. */
    void onComplete(String result);
}
