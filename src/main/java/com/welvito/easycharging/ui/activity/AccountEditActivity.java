/*
 * Shows the stored account's profile and lets the user edit name, nickname, ID card, phone and
 * avatar, then save. Row clicks in onViewClicked start editor activities for a result, and
 * onActivityResult writes the returned text back into the TextViews. Name and nickname reach the
 * server only through saveClicked, while a phone result is written to the local account at once.
 * The avatar path runs pickerSelect (permission check, then a one-image picker), then
 * startImageZoom, which crops into the file named by cutImageName at cutImageUri; saveClicked
 * uploads that file before posting the profile. cutImageUri is the state shared by cropping,
 * saving and the cleanup in onDestroy.
 */
package com.welvito.easycharging.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dou361.dialogui.DialogUIUtils;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.Account;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.ui.view.CircleImageView;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.FileCacheUtils;
import com.welvito.easycharging.utils.HuaWeiYunUtils;
import com.welvito.easycharging.utils.PackageUtils;
import com.welvito.easycharging.utils.ToastUtils;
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
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AccountEditActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Request codes are all distinct, so onActivityResult and the permission callbacks can tell
     * replies apart; REQUEST_PERMISSION_CAMERA_CODE is used for the permission request, not for an
     * activity.
     */
    public static final int REQUEST_CODE_NAME = 1000;
    public static final int REQUEST_CODE_ID_CARD = 1001;
    public static final int REQUEST_CODE_PHONE = 1002;
    public static final int REQUEST_CODE_PICTURE = 1003;
    public static final int REQUEST_CODE_CROP = 1004;
    public static final int REQUEST_PERMISSION_CAMERA_CODE = 1005;
    public static final int REQUEST_CODE_NICK_NAME = 1006;
    @BindView(R.id.rl_change_headPic)
    RelativeLayout rlChangeHeadPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idCard)
    TextView tvIdCard;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.rl_idCard)
    RelativeLayout rlIdCard;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    /**
     * File name of the current crop output, for example "header_12345.png" when the clock reads
     * 12345 ms. It is also the upload key and the last part of the pictureName sent to the server.
     */
    private String cutImageName;
    /**
     * Joined with cutImageName to form cutImageUri. It is a file-scheme string, so saveClicked can
     * turn it into a java.io.File through java.net.URI.
     */
    private String cutImageDir = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/";
    /**
     * Null means no new avatar is pending, and saveClicked then skips the upload. It is cleared
     * after a successful save or when the crop is cancelled or its output cannot be read.
     */
    private Uri cutImageUri;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.rl_nickName)
    RelativeLayout rlNickName;
    @BindView(R.id.iv_pic)
    CircleImageView ivPic;

    /**
     * Passes results to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any crop file still pending when the screen goes away.
        deleteCROPFile();
    }

    /**
     * Deletes the file behind the current cutImageUri. It is called before a new pick replaces the
     * URI, after a successful save, and on destroy.
     */
    private void deleteCROPFile() {
        FileCacheUtils.deleteUri(this,cutImageUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_edit);
        ButterKnife.bind(this);
        // setup reads the bound views, so it must run after ButterKnife.bind.
        setup();
    }

    private void setup() {
        ((TextView) toolbar.findViewById(R.id.titleView)).setText("个人信息");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The views start from the locally stored account, not from a server request.
        Account account = AccountUtils.get(this);
        tvAccount.setText(account.loginName);
        tvName.setText(account.name);
        tvIdCard.setText(account.identityCardNumber);
        tvNickName.setText(account.nickName);
        // The phone row gets a pressed background only when no number is stored, because
        // onViewClicked opens the phone editor only in that case. A stored number loses the row's
        // compound drawables and is shown instead.
        if (account.phoneNumber.isEmpty())
            rlPhone.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(0xFFFFFFFF), new ColorDrawable(0x33A8A8A8)));
        else {
            tvPhone.setCompoundDrawables(null, null, null, null);
            tvPhone.setText(account.phoneNumber);
        }
        // pictureName holds the address string that saveClicked builds after an upload, so Picasso
        // can load it directly.
        if (!account.pictureName.isEmpty()) {
            Picasso.with(this).load(account.pictureName).into(ivPic);
        }

        rlChangeHeadPic.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(0xFFFFFFFF), new ColorDrawable(0x33A8A8A8)));

        rlName.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(0xFFFFFFFF), new ColorDrawable(0x33A8A8A8)));
        rlIdCard.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(0xFFFFFFFF), new ColorDrawable(0x33A8A8A8)));
        btnSave.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(10, 0, 0xFF00CCFF), DrawableUitls.getShapeDrawable(10, 0, 0x7F00CCFF)));
    }

    /**
     * Each editor gets the current text under the same key that onActivityResult reads back from
     * its result.
     */
    @OnClick({R.id.rl_change_headPic, R.id.btn_save, R.id.rl_name, R.id.rl_nickName, R.id.rl_idCard, R.id.rl_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                saveClicked();
                break;
            case R.id.rl_change_headPic:
                pickerSelect();
                break;
            case R.id.rl_name:
                Intent intent = new Intent(this, ModifyNameActivity.class);
                intent.putExtra("name", tvName.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_NAME);
                break;
            case R.id.rl_nickName:
                intent = new Intent(this, ModifyNicknameActivity.class);
                intent.putExtra("nickName", tvNickName.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_NICK_NAME);
                break;
            case R.id.rl_idCard:
                intent = new Intent(this, ModifyIdCardActivity.class);
                intent.putExtra("idCard", tvIdCard.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_ID_CARD);
                break;
            case R.id.rl_phone:
                // Once a phone number is shown, tapping the row does nothing.
                if (tvPhone.getText().toString().isEmpty())
                    startActivityForResult(new Intent(this, ModifyPhoneNumberActivity.class), REQUEST_CODE_PHONE);
                break;
        }
    }

    /**
     * The picker allows camera capture, so camera and storage access are all required. Without
     * them the request goes out under REQUEST_PERMISSION_CAMERA_CODE, and onPermissionsGranted
     * opens the same picker.
     */
    private void pickerSelect() {
        String[] perms = new String[]{Manifest.permission.CAMERA,


                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (EasyPermissions.hasPermissions(this, perms)) {
            //有拍照权限的话
            Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(1)
                    .gridExpectedSize(400)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .imageEngine(new PicassoEngine())
                    .capture(true)
                    .captureStrategy(
                            new CaptureStrategy(true, PackageUtils.getPackageName(this) + ".fileProvider"))
                    .forResult(REQUEST_CODE_PICTURE);
        } else {
            //没有拍照权限的话
            EasyPermissions.requestPermissions(this, "请开启相机和读写手机存储权限", REQUEST_PERMISSION_CAMERA_CODE, perms);
        }
    }

    //Crop
    private void startImageZoom(Uri uri, Uri imageUri) {
        // Asks a crop activity for a 1:1, 150 by 150 PNG written to imageUri. The reply arrives
        // under REQUEST_CODE_CROP, where onActivityResult reads the output file from cutImageUri
        // rather than from the returned Intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the crop activity read the picked image URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //uri是已经选择的图片Uri
        intent.setDataAndType(uri, "image/*");
        //裁剪
        intent.putExtra("crop", "true");
        //裁剪宽高比
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //裁剪图片的宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        //图片输出地址(uri)
        intent.putExtra("output", imageUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.PNG.toString());// 图片格式
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    /**
     * Always sends the trimmed name and nickname. With no pending avatar it posts them directly;
     * otherwise it uploads the crop file first and then posts with pictureName added. The waiting
     * dialog shown here is dismissed in each success, failure and error branch.
     */
    private void saveClicked() {
        NetworkParams params = NetworkParams.createParams();
        String name = tvName.getText().toString().trim();
        String nickName = tvNickName.getText().toString().trim();
        params.add("name", name);
        params.add("nickName", nickName);
        DialogUIUtils.showTie(this,"请稍后");
        if (cutImageUri == null) {
            NetworkUtils.postCommonHead(NetworkAPI.MODIFY_USER_INFO(), params, new NetworkResponse() {
                @Override
                public void onSuccess(JSONObject json) {
                    DialogUIUtils.dismssTie();
                    NetworkResultUtil result = new NetworkResultUtil(json);
                    // On resultType 1, only name and nickname are changed in the stored account;
                    // the picture stays as it was.
                    if (result.resultType == 1) {
                        Account account = AccountUtils.get(AccountEditActivity.this);
                        account.nickName = nickName;
                        account.name = name;
                        AccountUtils.save(AccountEditActivity.this,account);
                        ToastUtils.show(AccountEditActivity.this, "修改成功");
                    } else {
                        ToastUtils.show(AccountEditActivity.this, result.error);
                    }
                }

                @Override
                public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                    DialogUIUtils.dismssTie();
                    ToastUtils.show(AccountEditActivity.this, "网络异常");
                }
            });
        } else {
            try {
                // A malformed URI string throws URISyntaxException, which only dismisses the
                // dialog, with no toast.
                File file = new File(new URI(cutImageUri.toString()));
                // The file is uploaded under cutImageName. pictureName is built only once transfer
                // reaches 100 percent, for example endPoint "E", bucket "B" and "header_12345.png"
                // give "E/B/header_12345.png".
                HuaWeiYunUtils.uploadFile(cutImageName, file, new ProgressListener() {
                    @Override
                    public void progressChanged(ProgressStatus status) {
                        if (status.getTransferPercentage() == 100) {
                            params.add("pictureName", HuaWeiYunUtils.endPoint + "/" + HuaWeiYunUtils.bucketName + "/" + cutImageName);
                            // runOnUiThread moves the post, the dialog and the toasts onto the
                            // main thread, whatever thread reports progress.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    NetworkUtils.postCommonHead(NetworkAPI.MODIFY_USER_INFO(), params, new NetworkResponse() {
                                        @Override
                                        public void onSuccess(JSONObject json) {
                                            DialogUIUtils.dismssTie();
                                            NetworkResultUtil result = new NetworkResultUtil(json);
                                            if (result.resultType == 1) {
                                                // The previous picture is deleted using the
                                                // pictureName still held in the stored account, so
                                                // this must happen before oldAccount is saved with
                                                // the new value.
                                                HuaWeiYunUtils.deleteFile(AccountUtils.get(AccountEditActivity.this).pictureName);
                                                // The server reply supplies only the new
                                                // pictureName; the other fields come from the local
                                                // copy plus the edited name and nickname.
                                                Account account = JSON.parseObject(result.result, Account.class);
                                                Account oldAccount = AccountUtils.get(AccountEditActivity.this);
                                                oldAccount.nickName = nickName;
                                                oldAccount.name = name;
                                                oldAccount.pictureName = account.pictureName;
                                                AccountUtils.save(AccountEditActivity.this,oldAccount);
                                                ToastUtils.show(AccountEditActivity.this, "修改成功");
                                                // The new avatar is now saved and its crop file
                                                // removed; a later save sends text only.
                                                deleteCROPFile();
                                                cutImageUri = null;
                                            } else {
                                                // A rejected update removes the object just
                                                // uploaded. cutImageUri stays set, so the next save
                                                // uploads the same file again under the same name.
                                                HuaWeiYunUtils.deleteFile((String) params.get("pictureName"));
                                                ToastUtils.show(AccountEditActivity.this, result.error);
                                            }
                                        }

                                        @Override
                                        public void onFailure(NetworkUtils.NetworkErrorCode errorCode) {
                                            // A network failure also keeps cutImageUri, so a retry
                                            // repeats the upload.
                                            DialogUIUtils.dismssTie();
                                            ToastUtils.show(AccountEditActivity.this, "网络异常");
                                        }
                                    });
                                }
                            });
                        }
                    }
                }, () -> runOnUiThread(() -> {
                    // Upload failure path: it clears the dialog and shows the network error on the
                    // main thread.
                    DialogUIUtils.dismssTie();
                    ToastUtils.show(AccountEditActivity.this, "网络异常");
                }));
            } catch (URISyntaxException e) {
                e.printStackTrace();
                DialogUIUtils.dismssTie();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent ends handling for every request code but the crop, which reads
        // cutImageUri.
        if (data == null && requestCode != REQUEST_CODE_CROP)
            return;
        else if (requestCode == REQUEST_CODE_NAME && resultCode == ModifyNameActivity.RESULT_CODE_MODIFY_SUCCESS) {
            CharSequence charSequence = data.getCharSequenceExtra("name");
            tvName.setText(charSequence);
        }
        if (requestCode == REQUEST_CODE_NICK_NAME && resultCode == ModifyNicknameActivity.RESULT_CODE_MODIFY_SUCCESS) {
            CharSequence charSequence = data.getCharSequenceExtra("nickName");
            tvNickName.setText(charSequence);
        }
        if (requestCode == REQUEST_CODE_ID_CARD && resultCode == ModifyIdCardActivity.RESULT_CODE_MODIFY_SUCCESS) {
            CharSequence charSequence = data.getCharSequenceExtra("idCard");
            tvIdCard.setText(charSequence);
        }
        // Unlike name and nickname, a new phone number is saved to the local account here, without
        // going through saveClicked.
        if (requestCode == REQUEST_CODE_PHONE && resultCode == ModifyPhoneNumberActivity.RESULT_CODE_PHONE) {
            CharSequence charSequence = data.getCharSequenceExtra("phone");
            tvPhone.setText(charSequence);
            Account account = AccountUtils.get(this);
            account.phoneNumber = charSequence.toString();
            AccountUtils.save(this, account);
        }

        // Only the first selected URI is used, and an empty selection does nothing.
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == RESULT_OK) {
            List<Uri> mSelected = Matisse.obtainResult(data);
            if (mSelected.size() > 0) {
                // The old crop file is deleted before cutImageUri points at a new name, so at most
                // one pending crop file is tracked.
                deleteCROPFile();
                cutImageName = "header_" + System.currentTimeMillis() + ".png";
                cutImageUri = Uri.parse(cutImageDir + cutImageName);
                startImageZoom(mSelected.get(0), cutImageUri);
            }
        }
        // A cancelled crop or a crop output that is missing or fails to decode clears cutImageUri,
        // so save falls back to text only.
        if (requestCode == REQUEST_CODE_CROP) {
            // The stream is opened on cutImageUri, the output target given to the crop activity;
            // try-with-resources closes it on every path.
            try (InputStream in = getContentResolver().openInputStream(cutImageUri)) {
                // The decoded bitmap is only a preview; the file at cutImageUri is what
                // saveClicked uploads.
                Bitmap bitmap = resultCode == RESULT_OK ? BitmapFactory.decodeStream(in) : null;
                if (bitmap == null)
                    cutImageUri = null;
                else
                    ivPic.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                cutImageUri = null;
            }
        }
    }


    /**
     * Opens the same picker as pickerSelect, so the two configurations must be changed together.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_PERMISSION_CAMERA_CODE) {
            Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(1)
                    .gridExpectedSize(400)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .imageEngine(new PicassoEngine())
                    .capture(true)
                    .captureStrategy(
                            new CaptureStrategy(true, PackageUtils.getPackageName(this) + ".fileProvider"))
                    .forResult(REQUEST_CODE_PICTURE);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial can only be undone in system settings, so a settings dialog is shown;
        // otherwise a toast asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale("请开启相机和读写手机存储权限，否则无法正常使用").setTitle("必需权限").build().show();
        } else {
            ToastUtils.show(this, "请开启相机和读写手机存储权限，否则无法正常使用");
        }

    }
}
