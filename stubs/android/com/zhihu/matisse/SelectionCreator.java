// Stand-in for Matisse's SelectionCreator: the picker's settings, chained from Matisse.choose.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

/**
 * countable and gridExpectedSize shape an in-app grid that Android's own picker replaces here,
 * and imageEngine its thumbnails; they are taken and have no effect.
 */
public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;
    private int orientation = -1;
    private boolean capture;
    private CaptureStrategy captureStrategy;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator imageEngine(PicassoEngine imageEngine) {
        return this;
    }

    /**
     * Offers the camera beside the picker; needs captureStrategy.
     */
    public SelectionCreator capture(boolean enable) {
        this.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        if (activity == null) {
            return;
        }
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) {
            types[i++] = type.toString();
        }
        Intent intent = new Intent(activity, MatissePickerActivity.class);
        intent.putExtra(MatissePickerActivity.EXTRA_MIME_TYPES, types);
        intent.putExtra(MatissePickerActivity.EXTRA_MAX_SELECTABLE, maxSelectable);
        intent.putExtra(MatissePickerActivity.EXTRA_ORIENTATION, orientation);
        if (capture && captureStrategy != null) {
            intent.putExtra(MatissePickerActivity.EXTRA_CAPTURE_AUTHORITY, captureStrategy.authority);
            intent.putExtra(MatissePickerActivity.EXTRA_CAPTURE_PUBLIC, captureStrategy.isPublic);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
