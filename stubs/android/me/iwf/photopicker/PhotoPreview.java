// Stand-in for the PhotoPicker library's PhotoPreview: opens photos full screen, from a builder.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * PhotoPreview.builder().setPhotos(list).setCurrentItem(i).setShowDeleteButton(b).start(activity)
 * starts PhotoPreviewActivity for REQUEST_CODE. When the delete button was shown, the photos left
 * come back under EXTRA_PHOTOS with RESULT_OK.
 */
public class PhotoPreview {

    public static final int REQUEST_CODE = 666;
    public static final String EXTRA_PHOTOS = "photos";
    static final String EXTRA_CURRENT_ITEM = "current_item";
    static final String EXTRA_SHOW_DELETE = "show_delete";

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {

        private final Intent intent = new Intent();

        /** URLs, file paths or uri strings. */
        public PhotoPreviewBuilder setPhotos(ArrayList<String> photoPaths) {
            intent.putStringArrayListExtra(EXTRA_PHOTOS, photoPaths);
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            intent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        public PhotoPreviewBuilder setShowDeleteButton(boolean showDeleteButton) {
            intent.putExtra(EXTRA_SHOW_DELETE, showDeleteButton);
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, PhotoPreviewActivity.class);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
