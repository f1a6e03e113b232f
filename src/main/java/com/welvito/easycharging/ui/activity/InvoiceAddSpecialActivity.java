/*
 * Collects company, bank and delivery details for an invoice of type "2" that covers the trade
 * records passed in the "from" extra, then uploads a proof image and posts the invoice. setup
 * fills the price and contact fields and starts fetching the postage threshold into condition. A
 * tap on the submit button runs validate, which shows a confirmation dialog, and only its confirm
 * button calls submit. The proof image is picked through pickerSelect, and the chosen path comes
 * back in onActivityResult as imagePath, which validate requires and submit uploads. The invoice
 * is posted only once the upload reports 100 percent, and the screen finishes only on a result of
 * 1.
 */
package com.welvito.easycharging.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.BuildBean;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.Account;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.EditTextUtils;
import com.welvito.easycharging.utils.HuaWeiYunUtils;
import com.welvito.easycharging.utils.PackageUtils;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.ValidateUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.obs.services.model.ProgressListener;
import com.obs.services.model.ProgressStatus;
import com.squareup.picasso.Picasso;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that the answer to the permission request made in
 * pickerSelect is handled here.
 */
public class InvoiceAddSpecialActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    EditText tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et_taxID)
    EditText etTaxID;
    @BindView(R.id.et_regAddress)
    EditText etRegAddress;
    @BindView(R.id.et_officeTel)
    EditText etOfficeTel;
    @BindView(R.id.et_bankName)
    EditText etBankName;
    @BindView(R.id.et_bankAccount)
    EditText etBankAccount;
    @BindView(R.id.et_receiver)
    EditText etReceiver;
    @BindView(R.id.ll_receiver)
    LinearLayout llReceiver;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.iv_prove)
    ImageView ivProve;
    @BindView(R.id.tv_prove)
    TextView tvProve;
    /**
     * Read from the "from" intent extra in setup. Its price fills tvPrice and is compared with
     * condition, and its selectedIDs become tradeRecordIDs. setup uses it straight away, so the
     * extra must be present.
     */
    private PublicResult from;
    /**
     * The postage threshold from getInvoiceCondition. It stays at 0.0 until that request succeeds
     * with resultType 1.
     */
    private double condition;
    /**
     * Request code passed to Matisse. onActivityResult reads a picture only for this code.
     */
    public static final int REQUEST_CODE_PICTURE = 1003;
    /**
     * Code for the camera and storage permission request. onPermissionsGranted opens the picker
     * only for this code.
     */
    public static final int REQUEST_PERMISSION_CAMERA_CODE = 1005;
    /**
     * Set up in setup. showCityPicker registers a new listener each time before it shows the
     * picker.
     */
    private CityPickerView picker = new CityPickerView();
    /**
     * Path of the chosen proof image. It is null until a picture is picked, and validate will not
     * go on while it is null.
     */
    private String imagePath;
    /**
     * Kept in a field so the cancel and confirm listeners can dismiss the same dialog.
     */
    private BuildBean dialog;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system's answer to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA_CODE:
                // Opens the same single-image picker as pickerSelect, with camera capture through
                // the app's ".fileProvider" authority. The result comes back to onActivityResult
                // under REQUEST_CODE_PICTURE.
                Matisse.from(InvoiceAddSpecialActivity.this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(1)
                        .gridExpectedSize(400)
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .imageEngine(new PicassoEngine())
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, PackageUtils.getPackageName(this) + ".fileProvider"))
                        .forResult(REQUEST_CODE_PICTURE);
                break;
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When a permission is permanently denied, the system prompt can no longer be shown, so
        // the user is sent to the app settings dialog. Otherwise only a toast is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog
                    .Builder(this)
                    .setRationale("请开启相机和读写手机存储权限，否则无法正常使用")
                    .setTitle("必需权限").build()
                    .show();
        } else {
            ToastUtils.show(this, "请开启相机和读写手机存储权限，否则无法正常使用");

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_add_special);
        // Binding must happen before setup, which reads the bound views.
        ButterKnife.bind(this);
        setup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog that submit may still be showing if the screen is closed in
        // the middle of an upload.
        DialogUIUtils.dismssTie();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker can return no Intent, so null data ends the method before anything is
        // read.
        if(data == null)
        {
            return;
        }
        if(requestCode == REQUEST_CODE_PICTURE)
        {
            if(resultCode == RESULT_OK)
            {
                List<String> paths = Matisse.obtainPathResult(data);
                // maxSelectable(1) limits the pick to one path. The first path becomes imagePath,
                // its preview fills ivProve and the prompt text is hidden.
                if(paths.size() > 0)
                {
                    imagePath = paths.get(0);
                    Picasso.with(this)
                            .load(new File(imagePath))
                            .placeholder(R.mipmap.ic_charge_station_default)
                            .into(ivProve);
                    tvProve.setVisibility(View.GONE);
                }

            }
        }
    }

    private void setup() {
        TextView titleView = toolbar.findViewById(R.id.titleView);
        titleView.setText("开票");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The submit button gets a pressed drawable built from two rounded shapes that differ only
        // in their colour values.
        btnSubmit.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(10, 0, 0xFF00CCFF),
                DrawableUitls.getShapeDrawable(10, 0, 0x7F00CCFF)));
        // MaxLengthWatcher is attached with a limit of 4 for the receiver and 11 for the phone.
        etReceiver.addTextChangedListener(new EditTextUtils.MaxLengthWatcher(4 , etReceiver));
        etPhone.addTextChangedListener(new EditTextUtils.MaxLengthWatcher(11 , etPhone));

        // The cast needs the extra to be a PublicResult. The next line reads price from it.
        from = (PublicResult) getIntent().getSerializableExtra("from");
        tvPrice.setText(String.valueOf(from.price));

        // Fills in the receiver and phone from the stored account. The user may still edit both
        // before validate.
        Account account = AccountUtils.get(this);
        etReceiver.setText(account.name);
        etPhone.setText(account.phoneNumber);

        // The picker must be initialised here before showCityPicker can show it.
        picker.init(this);
        CityConfig cityConfig = new CityConfig.Builder().build();
        picker.setConfig(cityConfig);

        // This request runs asynchronously, so condition can still be 0 if the user submits before
        // it returns.
        getInvoiceCondition();
    }

    private void showCityPicker() {
        picker.setOnCityItemClickListener(new OnCityItemClickListener() {

            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Joins the non-null parts with no separator. For example, province "A", city "B"
                // and a null district give "AB".
                StringBuilder sb = new StringBuilder();
                if (province != null) {
                    sb.append(province.getName());
                }
                if (city != null) {
                    sb.append(city.getName());
                }
                if (district != null) {
                    sb.append(district.getName());
                }
                tvArea.setText(sb);
            }

            // Cancelling leaves tvArea with its previous text.
            @Override
            public void onCancel() {

            }
        });
        picker.showCityPicker();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast, so only one
     * message shows at a time. Only when every check passes does it build the confirmation dialog.
     * It sends nothing itself.
     */
    private void validate() {
        String title = tvTitle.getText().toString().trim();
        String taxID = etTaxID.getText().toString().trim();
        String regAddress = etRegAddress.getText().toString().trim();
        String officeTel = etOfficeTel.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String bankName = etBankName.getText().toString().trim();
        String bankAccount = etBankAccount.getText().toString().trim();
        String receiver = etReceiver.getText().toString().trim();
        String area = tvArea.getText().toString().trim();
        String address = etAddress.getText().toString().trim();

        if (title.isEmpty()) {
            ToastUtils.show(this, "请填写发票抬头");
            return;
        }
        // The tax number format is decided entirely by ValidateUtils.isTaxation. There is no
        // separate check for an empty value.
        if (!ValidateUtils.isTaxation(taxID)) {
            ToastUtils.show(this, "请填写正确的税务登记号");
            return;
        }
        if (regAddress.isEmpty()) {
            ToastUtils.show(this, "请填写公司注册地址");
            return;
        }
        if (officeTel.isEmpty()) {
            ToastUtils.show(this, "请填写公司电话");
            return;
        }
        if (bankName.isEmpty()) {
            ToastUtils.show(this, "请填写开户行");
            return;
        }
        if (bankAccount.isEmpty()) {
            ToastUtils.show(this, "请填写银行账号");
            return;
        }
        // The proof image is checked before the delivery fields, so a missing image is reported
        // first.
        if (imagePath == null) {
            ToastUtils.show(this, "请上传一般纳税人证明");
            return;
        }
        if (receiver.isEmpty()) {
            ToastUtils.show(this, "请填写收件人");
            return;
        }
        if (!ValidateUtils.isPhoneNumber(phone)) {
            ToastUtils.show(this, "请填正确的联系电话");
            return;
        }
        // The area counts as unset only while its text equals this exact prompt. Any other text
        // passes.
        if (area.equals("点击选择所在地区")) {
            ToastUtils.show(this, "请选择所在地区");
            return;
        }
        if (address.isEmpty()) {
            ToastUtils.show(this, "请填写详细地址");
            return;
        }
        // Example: with condition at 100, a price of 150 shows "包邮" and a price of 100 shows "到付",
        // because a price equal to the threshold is not above it.
        String postage = from.price > condition ? "包邮" : "到付";
        View dialogView = View.inflate(this, R.layout.ppw_invoice_detail, null);
        dialog = DialogUIUtils.showCustomAlert(this, dialogView);
        dialog.show();
        ((TextView)dialogView.findViewById(R.id.title)).setText(title);
        ((TextView)dialogView.findViewById(R.id.receiver)).setText(receiver + " " + phone);
        ((TextView)dialogView.findViewById(R.id.address)).setText(area + address);
        ((TextView)dialogView.findViewById(R.id.price)).setText(postage);

        TextView cancel = dialogView.findViewById(R.id.cancel);
        cancel.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(0xFFFFFFFF), new ColorDrawable(0x33A8A8A8)));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUIUtils.dismiss(dialog);
            }
        });
        TextView confirm = dialogView.findViewById(R.id.confirm);
        confirm.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(0xFFFFFFFF), new ColorDrawable(0x33A8A8A8)));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the loading dialog from submit is the only one
                // left on screen.
                DialogUIUtils.dismiss(dialog);
                submit();
            }
        });
    }

    /**
     * Reads the fields again instead of taking validate's values. The price is the tvPrice text
     * that setup set from from.price.
     */
    private void submit() {
        String title = tvTitle.getText().toString().trim();
        String price = tvPrice.getText().toString().trim();
        String receiver = etReceiver.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String area = tvArea.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String taxID = etTaxID.getText().toString().trim();
        String bankName = etBankName.getText().toString().trim();
        String bankAccount = etBankAccount.getText().toString().trim();
        String regAddress = etRegAddress.getText().toString().trim();
        String officeTel = etOfficeTel.getText().toString().trim();

        NetworkParams params = NetworkParams.createParams();
        params.add("content", "车辆充电服务费");
        params.add("title", title);
        params.add("price", price);
        params.add("phone", phone);
        params.add("taxID", taxID);
        params.add("regAddress", regAddress);
        params.add("officeTel", officeTel);
        params.add("bank", bankName);
        params.add("bankAccount", bankAccount);
        params.add("receiver", receiver);
        params.add("address", area + address);
        // The content and invoiceType values are fixed. Only the fields the user entered change
        // between requests.
        params.add("invoiceType", "2");
        // Joins the trade record IDs with commas. For example, IDs 7 and 9 build "7,9," and the
        // delete removes the trailing comma to give "7,9".
        StringBuilder sb = new StringBuilder();
        for (String id : from.selectedIDs) {
            sb.append(id).append(",");
        }
        sb.delete(sb.length() - 1, sb.length());
        params.add("tradeRecordIDs", sb.toString());
        try
        {
            DialogUIUtils.showTie(this , "请稍后");
            // Stays disabled so a second tap cannot start another upload and post. It is
            // re-enabled only when the upload throws, on a network failure or a non-success
            // result; on success the screen finishes.
            btnSubmit.setEnabled(false);
            // The object name is the current time in milliseconds plus ".png". The same name is
            // used again to build the evidenceMateria address.
            String name = System.currentTimeMillis() + ".png";
            // The invoice is posted only after the proof image has been fully uploaded
            HuaWeiYunUtils.uploadFile(name, new File(imagePath), new ProgressListener() {
                @Override
                public void progressChanged(ProgressStatus progressStatus) {
                    // Only the progress event at 100 percent adds the evidence and posts the
                    // invoice. Earlier events do nothing.
                    if(progressStatus.getTransferPercentage() == 100)
                    {
                        // The evidence value is endPoint, bucketName and the object name joined by
                        // slashes.
                        params.add("evidenceMateria", HuaWeiYunUtils.endPoint + "/" + HuaWeiYunUtils.bucketName + "/" + name);
                        // The post and the view changes in its callbacks are moved onto the UI
                        // thread with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                NetworkUtils.postCommonHead(NetworkAPI.ADD_INVOICE(), params, new NetworkResponse() {
                                    @Override
                                    public void onFailure(NetworkUtils.NetworkErrorCode networkErrorCode) {
                                        DialogUIUtils.dismssTie();
                                        ToastUtils.show(InvoiceAddSpecialActivity.this, "网络异常");
                                        btnSubmit.setEnabled(true);
                                    }
                                    @Override
                                    public void onSuccess(JSONObject jsonObject) {
                                        DialogUIUtils.dismssTie();
                                        NetworkResultUtil networkResultUtil = new NetworkResultUtil(jsonObject);
                                        // A resultType of 1 means success, and only then does the
                                        // screen close. Any other value shows the server's error
                                        // and leaves the form open for another try.
                                        if (networkResultUtil.resultType == 1) {
                                            ToastUtils.show(InvoiceAddSpecialActivity.this, "生成发票成功");
                                            finish();
                                        } else {
                                            btnSubmit.setEnabled(true);
                                            ToastUtils.show(InvoiceAddSpecialActivity.this, networkResultUtil.error);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }, () -> runOnUiThread(() -> {
                // This is the second callback passed to uploadFile. It resets the loading dialog
                // and the button in the same way as the network failure path.
                DialogUIUtils.dismssTie();
                ToastUtils.show(InvoiceAddSpecialActivity.this, "网络异常");
                btnSubmit.setEnabled(true);
            }));

        } catch (Exception e)
        {
            // Handles exceptions thrown while starting the upload, such as from building the File
            // from imagePath.
            e.printStackTrace();
            DialogUIUtils.dismssTie();
            ToastUtils.show(this, "上传失败");
            btnSubmit.setEnabled(true);
        }


    }

    /**
     * Fetches the postage threshold with no parameters. A failure only shows a toast and leaves
     * condition unchanged.
     */
    private void getInvoiceCondition() {
        NetworkUtils.get(NetworkAPI.INVOICE_POSTAGE(), null, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode networkErrorCode) {
                ToastUtils.show(InvoiceAddSpecialActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                NetworkResultUtil networkResultUtil = new NetworkResultUtil(jsonObject);
                if (networkResultUtil.resultType == 1) {
                    // Converts the result into condition, which validate uses to choose the
                    // postage text.
                    condition = new Double(networkResultUtil.result);
                }
            }
        });
    }


    private void pickerSelect() {
        // All three permissions must already be granted for the picker to open directly. Otherwise
        // they are requested under REQUEST_PERMISSION_CAMERA_CODE, and onPermissionsGranted opens
        // the picker afterwards.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Matisse.from(InvoiceAddSpecialActivity.this)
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
            EasyPermissions.requestPermissions(this, "请开启相机和读写手机存储权限", REQUEST_PERMISSION_CAMERA_CODE, perms);
        }
    }

    /**
     * Both iv_prove and tv_prove open the picker. btn_submit only starts validation, and the post
     * itself starts from the dialog.
     */
    @OnClick({R.id.tv_area, R.id.btn_submit, R.id.iv_prove, R.id.tv_prove})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_area:
                showCityPicker();
                break;
            case R.id.btn_submit:
                validate();
                break;
            case R.id.iv_prove:
            case R.id.tv_prove:
                pickerSelect();
                break;
        }
    }
}
