/*
 * Runs the vehicle screens under Robolectric against the local server and its object store. Before
 * each test the user logs in and camera and storage permissions are granted. The drawer's vehicle
 * entry is then tapped, and the manager built from the started intent is awaited until its empty
 * view shows no vehicles. Each test opens the edit screen with openEdit, fills its fields and
 * supplies a photo through pickAndCropPhoto or pickPhoto, which play the picker and crop results
 * back into the screen. finishAndReport then hands the edit screen's result to the manager.
 * Server-side state is read straight from Server.store(): vehicles() lists the account's vehicles,
 * and getObject shows whether a photo exists under the bucket path.
 */
package com.welvito.easycharging.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.R;
import com.welvito.easycharging.ServerTestCase;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.server.Server;
import com.welvito.easycharging.ui.activity.MainActivity;
import com.welvito.easycharging.ui.activity.VehicleEditActivity;
import com.welvito.easycharging.ui.activity.VehicleManagerActivity;
import com.welvito.easycharging.ui.view.EmptyStatusView;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.HuaWeiYunUtils;
import com.zhihu.matisse.MatissePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The driver's vehicles from the drawer: add with a photo, change the photo, delete; the list and
 * the object storage follow.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VehicleJobTest extends ServerTestCase {

    /**
     * Object keys in the store take the form /bucket/name, so a photo's full key is BUCKET plus
     * the name pickAndCropPhoto returns.
     */
    private static final String BUCKET = "/" + HuaWeiYunUtils.bucketName + "/";

    /**
     * Built fresh before each test; openEdit reads the intents it starts, and finishAndReport
     * delivers results to it.
     */
    private VehicleManagerActivity manager;

    @Before
    public void openVehicles() {
        // The account is logged in before the main screen is built, and token() later reads the
        // same account's token.
        logIn();
        // The camera and storage permissions are granted before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_vehicle).performClick();
        // The manager is built from the intent the main screen started for it, then set up by
        // hand.
        manager = Robolectric.buildActivity(VehicleManagerActivity.class, next(main, VehicleManagerActivity.class)).setup().get();
        EmptyStatusView empty = manager.findViewById(R.id.emptyView);
        // Each test starts from the empty state, which shows the first list load has returned no
        // vehicles.
        waitFor(() -> empty.getType() == EmptyStatusView.EmptyStatusType.EMPTYDATA);
    }

    @Test
    public void addWithPhotoChangePhotoThenDelete() throws Exception {
        // Add: plate, brand, model, colour and a cropped photo, uploaded before the vehicle is sent.
        manager.findViewById(R.id.btn_add).performClick();
        VehicleEditActivity add = openEdit();
        ((EditText) add.findViewById(R.id.et_licencePlate)).setText("粤b12345");
        ((EditText) add.findViewById(R.id.et_brand)).setText("比亚迪");
        ((EditText) add.findViewById(R.id.et_model)).setText("汉EV");
        ((EditText) add.findViewById(R.id.et_color)).setText("白色");
        // The photo is picked and cropped before the add button is tapped, so its upload is part
        // of adding the vehicle.
        String firstPhoto = pickAndCropPhoto(add);
        add.findViewById(R.id.btn_edit).performClick();
        // The manager reloads only after it receives this result, so the list check below depends
        // on it.
        finishAndReport(add, VehicleEditActivity.RESULT_CODE_ADD_SUCCESS);

        ListView list = manager.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 1);
        JSONObject stored = vehicles().getJSONObject(0);
        // The plate was typed with a lowercase b and is stored upper-cased.
        assertEquals("粤B12345", stored.getString("license"));
        // The stored image URL ends with the bucket path and the object name taken from the crop
        // output.
        assertTrue(stored.getString("vehicleImage").endsWith(BUCKET + firstPhoto));
        // The upload reports 100% once the bytes are sent; the storage may store them a moment later.
        waitFor(() -> Server.store().getObject(BUCKET + firstPhoto) != null);
        // getView renders row 0 with no view to recycle, so its texts can be read without layout.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("粤B12345", ((TextView) row.findViewById(R.id.tv_license)).getText().toString());
        assertEquals("比亚迪 汉EV", ((TextView) row.findViewById(R.id.tv_model)).getText().toString());

        // Edit: a new photo replaces the old one in the storage.
        list.performItemClick(row, 0, 0);
        // Tapping the row starts the edit screen for a result, just as the add button does.
        VehicleEditActivity edit = openEdit();
        ((EditText) edit.findViewById(R.id.et_color)).setText("黑色");
        String secondPhoto = pickAndCropPhoto(edit);
        // btn_save sends the update for an existing vehicle, while btn_edit adds a new one.
        edit.findViewById(R.id.btn_save).performClick();
        finishAndReport(edit, VehicleEditActivity.RESULT_CODE_UPDATE_SUCCESS);
        // The colour change and the photo swap are checked together: the old object is gone and
        // the new one is stored.
        waitFor(() -> "黑色".equals(vehicles().getJSONObject(0).getString("color"))
                && Server.store().getObject(BUCKET + firstPhoto) == null
                && Server.store().getObject(BUCKET + secondPhoto) != null);
        // The row's colour text changes only after the manager reloads from the update result.
        waitFor(() -> ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_color))
                .getText().toString().equals("黑色"));

        // Delete after confirming: the vehicle leaves the list and its photo the storage.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        VehicleEditActivity delete = openEdit();
        // On an existing vehicle btn_edit leads to a confirmation dialog, and click then taps its
        // button labelled 确定.
        delete.findViewById(R.id.btn_edit).performClick();
        click(ShadowDialog.getLatestDialog(), "确定");
        finishAndReport(delete, VehicleEditActivity.RESULT_CODE_DELETE_SUCCESS);
        EmptyStatusView empty = manager.findViewById(R.id.emptyView);
        waitFor(() -> empty.getType() == EmptyStatusView.EmptyStatusType.EMPTYDATA
                && Server.store().getObject(BUCKET + secondPhoto) == null);
        // The adapter is empty once the list reloads after the delete result.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedPlateRemovesTheUploadedPhoto() throws Exception {
        // A vehicle with the same plate is added straight through the store's API with the
        // logged-in token, so the app's own add meets a duplicate.
        JSONObject car = new JSONObject();
        car.put("license", "粤B12345");
        JSONObject p = new JSONObject();
        p.put("car", car);
        Server.store().api("/api/vehicle/add", p, token(), "");

        manager.findViewById(R.id.btn_add).performClick();
        VehicleEditActivity add = openEdit();
        ((EditText) add.findViewById(R.id.et_licencePlate)).setText("粤B12345");
        String photo = pickAndCropPhoto(add);
        add.findViewById(R.id.btn_edit).performClick();
        // The server's refusal is shown as this toast.
        waitFor(() -> "该车牌已添加".equals(ShadowToast.getTextOfLatestToast()));
        // The photo uploaded before the refused add is removed from the store.
        waitFor(() -> Server.store().getObject(BUCKET + photo) == null);
        // Only the directly added vehicle exists, and the edit screen stays open.
        assertEquals(1, vehicles().size());
        assertEquals(false, add.isFinishing());
    }

    @Test
    public void cancelledCropAddsTheVehicleWithoutPhoto() throws Exception {
        manager.findViewById(R.id.btn_add).performClick();
        VehicleEditActivity add = openEdit();
        ((EditText) add.findViewById(R.id.et_licencePlate)).setText("粤B12345");
        // Cancelling the crop leaves the screen without a photo, so the add goes through with no
        // upload.
        shadowOf(add).receiveResult(pickPhoto(add), Activity.RESULT_CANCELED, null);
        add.findViewById(R.id.btn_edit).performClick();
        finishAndReport(add, VehicleEditActivity.RESULT_CODE_ADD_SUCCESS);
        // The image field is stored as an empty string, not left out.
        assertEquals("", vehicles().getJSONObject(0).getString("vehicleImage"));
    }

    @Test
    public void failedUploadEndsTheWaitWithAnError() throws Exception {
        manager.findViewById(R.id.btn_add).performClick();
        VehicleEditActivity add = openEdit();
        ((EditText) add.findViewById(R.id.et_licencePlate)).setText("粤B12345");
        pickAndCropPhoto(add);
        // The storage cannot be reached: nothing listens on port 1.
        NetworkAPI.setServerAddress("http://localhost:1");
        add.findViewById(R.id.btn_edit).performClick();
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // The waiting dialog is closed once the failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(add.isFinishing());
    }

    private VehicleEditActivity openEdit() {
        // getNextStartedActivityForResult consumes the recorded start, so each call sees the next
        // screen started for a result.
        ShadowActivity.IntentForResult started = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(VehicleEditActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(VehicleEditActivity.class, started.intent).setup().get();
    }

    /** Waits for the edit screen to finish and hands its result to the list, as Android would. */
    private void finishAndReport(VehicleEditActivity edit, int resultCode) {
        waitFor(edit::isFinishing);
        assertEquals(resultCode, shadowOf(edit).getResultCode());
        // The manager receives the edit screen's own intent as the request, together with its
        // result code and data, as onActivityResult would.
        shadowOf(manager).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    /**
     * Picks an image the test writes through the picker, then answers the crop by writing the
     * cropped image where the screen asked. Returns the object name the upload will use.
     */
    private static String pickAndCropPhoto(VehicleEditActivity edit) throws Exception {
        // The crop intent names its destination in the "output" extra; the test writes the cropped
        // PNG there, and the Uri's last segment becomes the object name.
        Intent crop = pickPhoto(edit);
        Uri output = crop.getParcelableExtra("output");
        writePng(new File(output.getPath()), 150);
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        return output.getLastPathSegment();
    }

    /** Picks an image the test writes through the picker; returns the crop the screen starts. */
    private static Intent pickPhoto(VehicleEditActivity edit) throws Exception {
        edit.findViewById(R.id.ib_addPic).performClick();
        // The picker starts its own pick for a result; answering that with a file Uri lets it
        // finish, and its result is passed on to the edit screen.
        Intent matisse = shadowOf(edit).getNextStartedActivityForResult().intent;
        MatissePickerActivity picker = Robolectric.buildActivity(MatissePickerActivity.class, matisse).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(writePng(File.createTempFile("car", ".png"), 150))));
        shadowOf(edit).receiveResult(matisse, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // After a picked image, the edit screen starts the standard crop action, and its intent is
        // returned for the caller to answer or cancel.
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        return crop;
    }

    private static JSONArray vehicles() {
        // Reads the account's vehicles through the same API path the app uses, with the user's
        // token and an empty final argument.
        return Server.store().api("/api/vehicle/list", new JSONObject(), token(), "").getJSONArray("result");
    }

    private static String token() {
        return AccountUtils.get(RuntimeEnvironment.getApplication()).userToken;
    }
}
