// Stand-in for Matisse's PicassoEngine: names Picasso as the picker's thumbnail loader.
package com.zhihu.matisse.engine.impl;

/**
 * The stand-in picker hands over to Android's own content picker, which draws its own
 * thumbnails, so the engine is taken by SelectionCreator.imageEngine and carries no work.
 */
public class PicassoEngine {

    public PicassoEngine() {
    }
}
