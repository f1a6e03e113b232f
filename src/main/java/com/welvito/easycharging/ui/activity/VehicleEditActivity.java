/*
 * Lets the user add a vehicle, or view, update and delete one passed in through the "from" intent
 * extra, with an optional square photo. setup chooses the mode: without the extra the edit button
 * reads as submit and the save button is hidden; with it the fields are filled, the plate is
 * locked and the edit button becomes delete. Tapping the picture checks camera and storage
 * permissions, opens a Matisse picker, then the system crop activity, which writes into
 * cutImageUri. onActivityResult keeps that file only if it decodes. updateCar then posts the car
 * map either directly or after uploading the cropped file and putting its URL into the map, and
 * finishes with a result code.
 */
package com.welvito.easycharging.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dou361.dialogui.DialogUIUtils;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.EditTextUtils;
import com.welvito.easycharging.utils.FileCacheUtils;
import com.welvito.easycharging.utils.HuaWeiYunUtils;
import com.welvito.easycharging.utils.PackageUtils;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.ValidateUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.squareup.picasso.Picasso;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class VehicleEditActivity extends BaseActivity implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {

    /**
     * Request codes compared in onActivityResult to tell the picker's return from the crop's
     * return.
     */
    public static final int REQUEST_CODE_PICTURE = 1005;
    public static final int REQUEST_PERMISSION_CAMERA_CODE = 1003;
    public static final int REQUEST_CODE_CROP = 1006;
    /**
     * Result codes handed to setResult after a successful add, update or delete, for the calling
     * screen to read.
     */
    public static final int RESULT_CODE_ADD_SUCCESS = 1003;
    public static final int RESULT_CODE_UPDATE_SUCCESS = 1004;
    public static final int RESULT_CODE_DELETE_SUCCESS = 1004;

    /**
     * Passed to updateCar to pick the endpoint, the toast text and the result code.
     */
    private static final int VEHICLE_ADD = 1;
    private static final int VEHICLE_UPDATE = 2;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_edit)
    Button btnEdit;
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.et_licencePlate)
    EditText etLicencePlate;
    @BindView(R.id.et_brand)
    EditText etBrand;
    @BindView(R.id.et_model)
    EditText etModel;
    @BindView(R.id.et_color)
    EditText etColor;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.ib_addPic)
    ImageButton ibAddPic;

    //零时保存裁切过后的图片文件
    private String cutImageDir = "file:///" + Environment.getExternalStorageDirectory().getPath()
            + "/";
    /**
     * Non-null only while a cropped picture is waiting to be uploaded; updateCar branches on it,
     * and a failed or cancelled crop sets it back to null.
     */
    private Uri cutImageUri;
    /**
     * Name of the cropped file, reused as the upload key and as the last part of the stored image
     * URL.
     */
    private String cutImageName;
    /**
     * The vehicle being edited, or null in add mode; supplies vehicleId and the current
     * vehicleImage.
     */
    private PublicResult fromResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_edit);
        // Must run before setup, which touches every bound view.
        ButterKnife.bind(this);
        setup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the temporary crop file when the screen goes away, uploaded or not.
        deleteCROPFile();
    }

    private void deleteCROPFile() {
        FileCacheUtils.deleteUri(this, cutImageUri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or crop can return null data. The picker branch is then skipped, but
        // not the crop branch, which reads cutImageUri rather than data.
        if (data == null && requestCode != REQUEST_CODE_CROP) return;
        //拍完照或者选择了图片图片
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == RESULT_OK) {
            // The picker is limited to one selection, so only the first URI is used.
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris.size() > 0) {
                // Removes the previous crop file before a new name is made, so repeated picks do
                // not pile up files.
                deleteCROPFile();
                cutImageName = "car_" + System.currentTimeMillis() + ".png";
                // Yields a file URI under external storage, e.g. "car_" plus the current
                // millisecond count plus ".png".
                cutImageUri = Uri.parse(cutImageDir + cutImageName);
                startImageZoom(uris.get(0), cutImageUri);
            }
        }
        //裁切之后的图片; a cancelled crop or an unreadable output leaves no new picture
        if (requestCode == REQUEST_CODE_CROP) {
            Bitmap bitmap;
            // The stream is opened whatever the result code; any exception here also clears
            // cutImageUri, so updateCar falls back to posting without a new picture.
            try (InputStream in = getContentResolver().openInputStream(cutImageUri)) {
                // A non-OK result or bytes that BitmapFactory cannot decode both give null, and
                // null means no new picture.
                bitmap = resultCode == RESULT_OK ? BitmapFactory.decodeStream(in) : null;
                if (bitmap == null) {
                    cutImageUri = null;
                } else {
                    ibAddPic.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
                cutImageUri = null;
            }
        }

    }

    private void setup() {
        // Length limits handed to MaxLengthWatcher: 8 for the plate, 7 for brand, model and
        // colour.
        etLicencePlate.addTextChangedListener(new EditTextUtils.MaxLengthWatcher(8, etLicencePlate));
        etBrand.addTextChangedListener(new EditTextUtils.MaxLengthWatcher(7, etBrand));
        etModel.addTextChangedListener(new EditTextUtils.MaxLengthWatcher(7, etModel));
        etColor.addTextChangedListener(new EditTextUtils.MaxLengthWatcher(7, etColor));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A Serializable PublicResult; its presence alone decides between add and edit mode.
        fromResult = (PublicResult) getIntent().getSerializableExtra("from");
        if (fromResult == null) {
            btnSave.setVisibility(View.GONE);
            titleView.setText("添加车辆");
            // onViewClicked compares against this exact text to tell add from delete, so both
            // places must change together.
            btnEdit.setText("提交");
            btnEdit.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(10, 0, 0xFF00CCFF),
                    DrawableUitls.getShapeDrawable(10, 0, 0x7F00CCFF)));
        } else {
            btnSave.setVisibility(View.VISIBLE);
            titleView.setText("车辆信息");
            btnEdit.setText("删除");
            etLicencePlate.setText(fromResult.license);
            // The plate cannot be edited in edit mode, but updateCar still reads and sends it as
            // the license.
            etLicencePlate.setCursorVisible(false);
            etLicencePlate.setFocusable(false);
            etLicencePlate.setFocusableInTouchMode(false);
            etBrand.setText(fromResult.manufacturer);
            etModel.setText(fromResult.model);
            etColor.setText(fromResult.color);
            btnEdit.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(10, 0, 0xFFFF0000),
                    DrawableUitls.getShapeDrawable(10, 0, 0x7FFF0000)));
            // The saved image is loaded only when vehicleImage is non-empty; otherwise the button
            // keeps its layout image.
            if (!fromResult.vehicleImage.isEmpty()) {
                Picasso.with(this).load(fromResult.vehicleImage).into(ibAddPic);
            }
        }
    }

    @OnClick({R.id.btn_edit, R.id.btn_save, R.id.ib_addPic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                //新增
                if (btnEdit.getText().toString().equals("提交")) {
                    updateCar(VEHICLE_ADD);
                }
                //删除
                else {
                    deleteCar();
                }
                break;
            case R.id.btn_save:
                // This button is visible only in edit mode, so VEHICLE_UPDATE is only sent with
                // fromResult set.
                updateCar(VEHICLE_UPDATE);
                break;

            case R.id.ib_addPic:
                pickerSelect();
                break;
        }
    }

    private void pickerSelect() {
        // All three permissions are required together; if any is missing they are requested and
        // onPermissionsGranted launches the same picker.
        String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Single image selection with a camera option; captured photos go through the
            // FileProvider authority package name plus ".fileProvider".
            Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(1)
                    .gridExpectedSize(400)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .imageEngine(new PicassoEngine())
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, PackageUtils.getPackageName(this) + ".fileProvider"))
                    .forResult(REQUEST_CODE_PICTURE);
        } else {
            EasyPermissions.requestPermissions(VehicleEditActivity.this, "请开启相机和读写手机存储权限", REQUEST_PERMISSION_CAMERA_CODE, perms);
        }
    }

    /**
     * 调用系统裁图功能
     *
     * @param uri
     */
    private void startImageZoom(Uri uri, Uri cutImageUri) {
        // Asks the system crop activity for a 1:1, 150 by 150 PNG written to the given URI instead
        // of returning the bitmap in the intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //裁剪保存图片宽度
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        // onActivityResult reads the crop from this URI, which is why it is kept in the
        // cutImageUri field.
        intent.putExtra("output", cutImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    /**
     * status is VEHICLE_ADD or VEHICLE_UPDATE and selects the endpoint, the toast and the result
     * code.
     */
    private void updateCar(int status) {
        // Trimmed and upper-cased before validation, so "粤b12345" is checked and sent as
        // "粤B12345".
        String licencePlate = etLicencePlate.getText().toString().trim().toUpperCase();
        String manufacturer = etBrand.getText().toString().trim();
        String model = etModel.getText().toString().trim();
        String color = etColor.getText().toString().trim();
        // Only the plate is checked; brand, model and colour may be empty.
        if (!ValidateUtils.isLicencePlate(licencePlate)) {
            ToastUtils.show(this, "请输入正确的车牌 如：粤B12345");
            return;
        }
        final NetworkParams params = NetworkParams.createParams();
        final Map<String, Object> car = new HashMap<>();
        // In edit mode the current image URL and id are sent, so an update with no new picture
        // keeps the old image.
        if (fromResult != null) {
            car.put("vehicleImage", fromResult.vehicleImage);
            car.put("vehicleId", fromResult.vehicleId);
        }
        car.put("color", color);
        // registrationType is always sent as "2".
        car.put("registrationType", "2");
        car.put("license", licencePlate);
        car.put("manufacturer", manufacturer);
        car.put("model", model);
        params.add("car", car);
        // Each network callback below dismisses this waiting dialog.
        DialogUIUtils.showTie(this, "请稍后");
        // No new picture: post the map straight away.
        if (cutImageUri == null) {
            NetworkUtils.postCommonHead(status == VEHICLE_ADD ? NetworkAPI.ADD_VEHICLE() : NetworkAPI.UPDATE_VEHICLE(), params, new NetworkResponse() {
                @Override
                public void onFailure(NetworkUtils.NetworkErrorCode code) {
                    DialogUIUtils.dismssTie();
                    ToastUtils.show(VehicleEditActivity.this, "网络异常");
                }

                @Override
                public void onSuccess(JSONObject success) {
                    DialogUIUtils.dismssTie();
                    NetworkResultUtil result = new NetworkResultUtil(success);
                    // resultType 1 is success; any other value shows the server's error and keeps
                    // the screen open.
                    if (result.resultType == 1) {
                        ToastUtils.show(VehicleEditActivity.this, status == VEHICLE_ADD? "添加成功" : "修改成功");
                        setResult(status == VEHICLE_ADD ? RESULT_CODE_ADD_SUCCESS : RESULT_CODE_UPDATE_SUCCESS);
                        finish();
                    } else {
                        ToastUtils.show(VehicleEditActivity.this, result.error);
                    }
                }
            });
        } else {
            try {
                File file = new File(new URI(cutImageUri.toString()));
                // The third argument is the upload failure callback, which dismisses the dialog
                // and shows a network error on the UI thread.
                HuaWeiYunUtils.uploadFile(cutImageName, file, new ProgressListener() {
                    @Override
                    public void progressChanged(ProgressStatus progressStatus) {
                        // The car is posted only when the transfer reports 100 percent, after the
                        // image URL is put into the map; runOnUiThread moves the request and the
                        // UI updates onto the main thread.
                        if (progressStatus.getTransferPercentage() == 100) {
                            // The stored URL is endPoint, bucketName and cutImageName joined by
                            // slashes.
                            car.put("vehicleImage", HuaWeiYunUtils.endPoint + "/" + HuaWeiYunUtils.bucketName + "/" + cutImageName);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    NetworkUtils.postCommonHead(status == VEHICLE_ADD ? NetworkAPI.ADD_VEHICLE() : NetworkAPI.UPDATE_VEHICLE(), params, new NetworkResponse() {
                                        @Override
                                        public void onFailure(NetworkUtils.NetworkErrorCode code) {
                                            DialogUIUtils.dismssTie();
                                            ToastUtils.show(VehicleEditActivity.this, "网络异常");
                                        }

                                        @Override
                                        public void onSuccess(JSONObject success) {
                                            DialogUIUtils.dismssTie();
                                            NetworkResultUtil result = new NetworkResultUtil(success);
                                            if (result.resultType == 1) {
                                                // The old image is deleted only after the server
                                                // accepts the new URL.
                                                if (fromResult != null) {
                                                    HuaWeiYunUtils.deleteFile(fromResult.vehicleImage);
                                                }
                                                ToastUtils.show(VehicleEditActivity.this, status == VEHICLE_ADD? "添加成功" : "修改成功");
                                                setResult(status == VEHICLE_ADD ? RESULT_CODE_ADD_SUCCESS : RESULT_CODE_UPDATE_SUCCESS);
                                                finish();
                                            } else {
                                                // On rejection the freshly uploaded image is
                                                // deleted, so storage keeps no image for a car the
                                                // server refused.
                                                HuaWeiYunUtils.deleteFile((String) car.get("vehicleImage"));
                                                ToastUtils.show(VehicleEditActivity.this, result.error);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                }, () -> runOnUiThread(() -> {
                    DialogUIUtils.dismssTie();
                    ToastUtils.show(VehicleEditActivity.this, "网络异常");
                }));
            } catch (URISyntaxException e) {
                e.printStackTrace();
                DialogUIUtils.dismssTie();
            }
        }
    }

    private void deleteCar() {
        // Confirmation dialog with a cancel button and one confirm item.
        new com.bigkoo.alertview.AlertView("是否删除", null, "取消", new String[]{"确定"}, null, this, com.bigkoo.alertview.AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 is the single confirm item; cancelling does nothing.
                if (position == 0) {
                    final NetworkParams params = NetworkParams.createParams();
                    // fromResult is set here because the delete text only appears in edit mode.
                    params.add("vehicleId", fromResult.vehicleId);
                    DialogUIUtils.showTie(VehicleEditActivity.this, "请稍后");
                    NetworkUtils.postCommonHead(NetworkAPI.DELETE_VEHICLE(), params, new NetworkResponse() {
                        @Override
                        public void onFailure(NetworkUtils.NetworkErrorCode code) {
                            DialogUIUtils.dismssTie();
                            ToastUtils.show(VehicleEditActivity.this, "网络异常");
                        }

                        @Override
                        public void onSuccess(JSONObject success) {
                            DialogUIUtils.dismssTie();
                            NetworkResultUtil result = new NetworkResultUtil(success);
                            if (result.resultType == 1) {
                                // The stored image is deleted only after the server has removed
                                // the vehicle.
                                HuaWeiYunUtils.deleteFile(fromResult.vehicleImage);
                                ToastUtils.show(VehicleEditActivity.this, "删除成功");
                                setResult(RESULT_CODE_DELETE_SUCCESS);
                                finish();
                            } else {
                                ToastUtils.show(VehicleEditActivity.this, result.error);
                            }
                        }
                    });
                }
            }
        }).show();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Same picker configuration as pickerSelect, started once the requested permissions are
        // granted.
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE) {
            Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(1)
                    .gridExpectedSize(400)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .imageEngine(new PicassoEngine())
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, PackageUtils.getPackageName(this) + ".fileProvider"))
                    .forResult(REQUEST_CODE_PICTURE);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            // With "never ask again" checked, only the system settings can grant the permission,
            // so the dialog leads there.
            new AppSettingsDialog.Builder(this)
                    .setRationale("请开启相机和读写手机存储权限，否则无法正常使用")
                    .setTitle("必需权限")
                    .build()
                    .show();
        } else {
            // An ordinary denial only shows a toast; the next tap on the picture asks again.
            ToastUtils.show(this, "请开启相机和读写手机存储权限，否则无法正常使用");
        }
    }
}
