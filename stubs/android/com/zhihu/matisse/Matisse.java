// Stand-in for Matisse's Matisse: starts the image picker and reads what it returned.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

/**
 * Matisse.from(activity).choose(...)...forResult(requestCode) starts MatissePickerActivity for a
 * result; in onActivityResult, obtainResult and obtainPathResult read the chosen images' content
 * uris and file paths from the returned intent.
 */
public final class Matisse {

    private final WeakReference<Activity> activity;

    private Matisse(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(MatissePickerActivity.EXTRA_RESULT_SELECTION);
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(MatissePickerActivity.EXTRA_RESULT_SELECTION_PATH);
    }

    Activity getActivity() {
        return activity.get();
    }
}
