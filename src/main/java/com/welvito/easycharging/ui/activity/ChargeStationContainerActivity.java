/*
 * Shows one charging station passed in through the "from" intent extra: a picture banner, name, DC
 * and AC free counts, address, and a three-page pager of detail, device and comment fragments,
 * with a comment bar, a favourite toggle, a call button and a navigation dialog. onCreate binds
 * the views and runs setup, which reads the station first because every later step and click reads
 * fromResult. Requests through NetworkUtils load the favourite state and the comment list and post
 * comments or favourite changes, and their callbacks update the icon, the comment tab title and
 * the comment fragment. When a voiceMessage extra is present, the synthesizer and recognizer
 * listeners drive a speak-then-listen loop that shares loopAnimation and the mode flag, ending in
 * navigation or a return to MainActivity.
 */
package com.welvito.easycharging.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dou361.dialogui.DialogUIUtils;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.ChargeStationResult;
import com.welvito.easycharging.entity.NavigationInfo;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.ui.base.BaseFragment;
import com.welvito.easycharging.ui.base.BaseFragmentAdapter;
import com.welvito.easycharging.ui.dialog.NavigationDialog;
import com.welvito.easycharging.ui.fragment.ChargeStationCommentFragment;
import com.welvito.easycharging.ui.fragment.ChargeStationDetailFragment;
import com.welvito.easycharging.ui.fragment.ChargeStationDeviceFragment;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.AlertDialog;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.KeyBoardUtils;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.iflytek.JsonParser;
import com.welvito.easycharging.utils.iflytek.SpeechRecognizerUtils;
import com.welvito.easycharging.utils.iflytek.SpeechSynthesizerUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkReachability;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.google.android.material.tabs.TabLayout;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.iwf.photopicker.PhotoPreview;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so the CALL_PHONE request result arrives in
 * onPermissionsGranted or onPermissionsDenied.
 */
public class ChargeStationContainerActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tabs)
    public TabLayout tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_kuai)
    TextView tvKuai;
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.rl_source)
    RelativeLayout rlSource;
    @BindView(R.id.tv_source)
    TextView tvSource;

    /**
     * Station read from the "from" extra in setup; nearly every method and click reads it without
     * a null check, so the activity requires that extra.
     */
    private ChargeStationResult fromResult;

    /**
     * headerURLs holds the resized banner URLs and previewURLs the plain ones. Both are in the
     * same order and hold the same count, except in the empty or separator-only case, where
     * previewURLs stays empty.
     */
    private ArrayList<String> headerURLs, previewURLs;

    /**
     * Mirrors the server's favourite flag: getCollectionState sets it, and collection flips it
     * only after a successful request; it picks both the endpoint collection calls and the icon
     * shown.
     */
    private boolean isCollection = false;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.btn_comment)
    Button btnComment;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    /**
     * Both helpers are created together in initVoice, and only when a voiceMessage extra exists,
     * so the code checks speechSynthesizerUtils for null and then uses the recognizer as well.
     */
    private SpeechRecognizerUtils speechRecognizerUtils;
    private SpeechSynthesizerUtils speechSynthesizerUtils;
    /**
     * The running background animation of ivAudio, replaced by whichever listener began last
     * (recording or speaking); the audio click uses its running state to choose between stopping
     * everything and starting to listen.
     */
    private AnimationDrawable loopAnimation;
    private KeyBoardUtils keyBoardUtils;
    @BindView(R.id.et_comment)
    EditText etComment;

    /**
     * Pages by index: 0 detail, 1 device, 2 comment. fragments.get(2) is cast to the comment
     * fragment in several places, so this order must stay, and titles must keep the same length.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Replaced, not filled, by loadCommentDataCount; the comment page hands it to its fragment
     * when selected.
     */
    private List<PublicResult> commentResults = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Collects the partial recognizer texts of one utterance; onBeginOfSpeech replaces it so each
     * utterance starts empty.
     */
    private StringBuilder voiceMessage = new StringBuilder();
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.iv_service_phone)
    ImageButton ivServicePhone;
    /**
     * 0 makes a finished utterance restart listening, 1 makes it open MainActivity;
     * handleSoundText sets 1 for the exit words, and nothing shown sets it back to 0.
     */
    private int mode = 0;
    @BindView(R.id.imgBtn_navigation)
    ImageButton imgBtnNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_station_container);
        // Binding must come before setup, which reads the bound views.
        ButterKnife.bind(this);

        setup();
    }

    /**
     * Comment and favourite need a login and otherwise only open LoginActivity. The audio button
     * toggles: if an animation is running (listening or speaking), it stops both engines and
     * resets the icon; otherwise it starts a fresh recognition.
     */
    @OnClick({R.id.btn_comment, R.id.iv_collection, R.id.iv_audio, R.id.tv_kuai, R.id.tv_man, R.id.iv_service_phone,R.id.imgBtn_navigation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_comment:
                if (AccountUtils.isLogin(this)) {
                    comment();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.iv_collection:
                if (AccountUtils.isLogin(this)) {
                    collection();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.iv_audio:
                if (loopAnimation != null && loopAnimation.isRunning()) {
                    ivAudio.setBackgroundResource(R.drawable.default_record);
                    loopAnimation.stop();
                    speechSynthesizerUtils.stopSpeaking();
                    speechRecognizerUtils.stopListening();
                } else {
                    speechRecognizerUtils.startListening(new MyRecognizerListener());
                }
                break;
            case R.id.tv_kuai:
            case R.id.tv_man:
                // Both count labels jump to page 1, the device page.
                viewPager.setCurrentItem(1);
                break;
            case R.id.iv_service_phone:
                // With no phone number the button does nothing; initDetailView also hides it in
                // that case.
                if (!TextUtils.isEmpty(fromResult.phone)) {
                    String[] perms = {Manifest.permission.CALL_PHONE};
                    // When already granted, a confirm dialog asks before dialing. Otherwise the
                    // result comes back through onRequestPermissionsResult, and on grant
                    // onPermissionsGranted dials without asking again.
                    if (EasyPermissions.hasPermissions(this, perms)) {
                        new AlertDialog(this).builder().setGone().setMsg("是否拨打电话" + fromResult.phone).setNegativeButton("取消", null).setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + fromResult.phone);
                                intent.setData(data);
                                startActivity(intent);
                            }
                        }).show();
                    } else {
                        // Ask for one permission
                        EasyPermissions.requestPermissions(this, "请允许拨号权限", 1002, perms);
                    }
                }
                break;
            case R.id.imgBtn_navigation:
                // isVoice keeps its default here, unlike the voice path in handleSoundText, which
                // sets it true; posX is passed as longitude and posY as latitude.
                NavigationInfo info = new NavigationInfo();
                info.name = fromResult.name;
                info.address = fromResult.location;
                info.longitude = fromResult.posX;
                info.latitude = fromResult.posY;
                NavigationDialog dialog = new NavigationDialog(ChargeStationContainerActivity.this);
                dialog.setParams(info);
                dialog.show();
                // Opening navigation also stops speech and listening and resets the icon, so the
                // voice loop does not keep running behind the dialog; the null check covers the
                // case with no voiceMessage.
                if (speechSynthesizerUtils != null) {
                    speechSynthesizerUtils.stopSpeaking();
                    speechRecognizerUtils.stopListening();
                    ivAudio.setBackgroundResource(R.drawable.default_record);
                    if (loopAnimation != null) {
                        loopAnimation.stop();
                    }
                }



                break;
        }
    }

    @Override
    public void onNetworkReachability(NetworkReachability reachability, NetworkReachability.NetworkState state) {
        super.onNetworkReachability(reachability, state);
        // Refreshes the favourite icon each time the base class reports the network as available
        // while the user is logged in.
        if (state == NetworkReachability.NetworkState.AVAILABLE && AccountUtils.isLogin(this)) {
            getCollectionState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops speech and listening whenever the activity pauses; the recognizer is used
        // unchecked because initVoice creates both helpers together.
        if (speechSynthesizerUtils != null) {
            speechSynthesizerUtils.stopSpeaking();
            speechRecognizerUtils.stopListening();
            ivAudio.setBackgroundResource(R.drawable.default_record);
            if (loopAnimation != null) {
                loopAnimation.stop();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Any granted request dials at once; this activity issues only request code 1002, for
        // CALL_PHONE.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + fromResult.phone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial can only be undone in system settings, so a settings dialog is shown;
        // a plain denial only shows a toast.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale("没有该权限，无法拨打电话")
                    .setTitle("必需权限")
                    .build()
                    .show();
        } else {
            ToastUtils.show(this, "请允许拨号权限");
        }
    }

    /**
     * fromResult must be read before the init calls, which all read it. loadDefaultData only
     * starts requests, and its comment-count callback writes to tab 2, which exists only once
     * initFragments has set up the tabs.
     */
    private void setup() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without the extra this is null, and every later use of fromResult would then fail.
        fromResult = (ChargeStationResult) getIntent().getSerializableExtra("from");
        initVoice();
        loadDefaultData();
        initBannerView();
        initFragments();
        initDetailView();
        initSoftKeyBoardListener();
    }

    private void initSoftKeyBoardListener() {
        keyBoardUtils = new KeyBoardUtils(this);
        keyBoardUtils.setOnSoftKeyBoardChangeListener(new KeyBoardUtils.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The phone button is hidden while the soft keyboard is up and shown again when it
                // closes, if the station has a phone number.
                ivServicePhone.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // Shown again only with a phone number, matching the rule in initDetailView.
                if (!TextUtils.isEmpty(fromResult.phone)) {
                    ivServicePhone.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void initBannerView() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Banner height is half the screen width, e.g. 1080 px wide gives 540 px high, a 2:1 area.
        double height = dm.widthPixels * 0.5;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
        banner.setLayoutParams(params);

        banner.setIndicatorGravity(6);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // CENTER_CROP fills the banner for both the default picture and loaded images.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // This == compares references, so it matches only the "" literal added in the else
                // branch below, which an empty pictureUrl also reaches.
                if(path == ""){
                    imageView.setImageResource(R.mipmap.ic_charge_station_head_default);
                }else{
                    // Picasso shows the default picture as placeholder until the resized image
                    // arrives.
                    Picasso.with(ChargeStationContainerActivity.this).load((String) path).placeholder(R.mipmap.ic_charge_station_head_default).into(imageView);

                }
            }
        });
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The same reference check as in the loader. The preview opens only when real
                // picture entries exist. It shows previewURLs (unresized) at the clicked position,
                // which lines up because both lists are filled in the same loop.
                if(headerURLs.get(0) != ""){
                    PhotoPreview.builder()
                            .setPhotos(previewURLs)
                            .setCurrentItem(position)
                            .setShowDeleteButton(false)
                            .start(ChargeStationContainerActivity.this);
                }


            }
        });
        // pictureUrl must be non-null, since split is called on it directly.
        String pictureURL = fromResult.pictureUrl;
        // String.split drops trailing empty strings but keeps a lone empty one, so "a;b" gives 2
        // entries and "" gives 1 entry (an empty string). An empty value, or one made solely of
        // separators such as ";;" (0 entries), reaches the else branch.
        String[] strArray = pictureURL.split(";");
        headerURLs = new ArrayList<>();
        previewURLs = new ArrayList<>();
        // For "a.jpg;b.jpg" both lists get two entries: previewURLs holds a.jpg and b.jpg, and
        // headerURLs holds the same with the resize query appended.
        if(!pictureURL.isEmpty() && strArray.length > 0){
            for (int i=0;i<strArray.length;i++) {
                previewURLs.add(strArray[i]);
                headerURLs.add(strArray[i] + "?x-image-process=image/resize,w_500,h_500/quality,Q_80");
            }
        }else{
            // A single "" entry makes the loader show the default picture and the click handler
            // skip the preview; autoplay is turned off for this one page.
            headerURLs.add("");
            banner.isAutoPlay(false);
        }

        //设置图片集合
        banner.setImages(headerURLs);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

    }

    private void initFragments() {
        // One bundle carrying the station is shared by all three fragments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("from", fromResult);
        ChargeStationDetailFragment fragment0 = new ChargeStationDetailFragment();
        fragment0.setArguments(bundle);
        fragments.add(fragment0);
        titles.add("详情");
        ChargeStationDeviceFragment fragment1 = new ChargeStationDeviceFragment();
        fragment1.setArguments(bundle);
        fragments.add(fragment1);
        // Placeholder titles: loadCommentDataCount later replaces the comment title with the real
        // count, while nothing here updates the device title.
        titles.add("充电桩状态 (0)");

        ChargeStationCommentFragment fragment2 = new ChargeStationCommentFragment();
        fragment2.setArguments(bundle);
        fragments.add(fragment2);
        titles.add("评论 (0)");

        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the comment page shows the comment bar; moving to page 0 or 1 closes the
                // keyboard first. The audio button returns only on page 0, and only when the voice
                // helpers exist.
                if (position == 0) {
                    KeyBoardUtils.closeKeybord(ChargeStationContainerActivity.this,etComment);
                    llComment.setVisibility(View.GONE);
                    if (speechSynthesizerUtils != null) {
                        ivAudio.setVisibility(View.VISIBLE);
                    }
                } else if (position == 1) {
                    KeyBoardUtils.closeKeybord(ChargeStationContainerActivity.this,etComment);
                    llComment.setVisibility(View.GONE);
                    ivAudio.setVisibility(View.GONE);
                } else if (position == 2) {
                    llComment.setVisibility(View.VISIBLE);
                    ivAudio.setVisibility(View.GONE);
                    ChargeStationCommentFragment commentFragment = (ChargeStationCommentFragment) fragments.get(2);
                    // Passes the loaded list only while the fragment has none. If the count
                    // request has not finished yet, an empty list is passed, and the next visit
                    // tries again because the size is still 0.
                    if (commentFragment.getResults().size() == 0) {
                        commentFragment.setResults(commentResults);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initDetailView() {
        tvName.setText(fromResult.name);
        // Owner 3 is the only case that shows the data-source row.
        if (fromResult.owner == 3) {
            rlSource.setVisibility(View.VISIBLE);
            tvSource.setText("数据来源:" + fromResult.dataSource);
        }
        // With 4 free of 10, the text is " 空闲 4 /共10", and the orange span covers the first 5
        // characters, " 空闲 4", leaving the total uncoloured; the AC label below does the same in
        // blue.
        String sKuai = " 空闲 " + fromResult.dcTotalFreeNum;
        String sdcTotalNum = " /共" + fromResult.dcTotalNum;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sKuai + sdcTotalNum);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFFFF8E00), 0, sKuai.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvKuai.setText(spannableStringBuilder);
        String sMan = " 空闲 " + fromResult.acTotalFreeNum;
        String sacTotalNum = " /共" + fromResult.acTotalNum;
        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(sMan + sacTotalNum);
        spannableStringBuilder1.setSpan(new ForegroundColorSpan(0xFF21A4FF), 0, sMan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMan.setText(spannableStringBuilder1);
        tvAddress.setText(fromResult.location);

        InputFilter filter = new InputFilter() {

            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                Matcher emojiMatcher = emoji.matcher(source);

                // Only an insertion that is exactly one space is dropped; spaces inside pasted
                // text pass.
                if (TextUtils.equals(source, " ")) {
                    return "";
                }

                if (emojiMatcher.find()) {
                    ToastUtils.show(ChargeStationContainerActivity.this, "不支持输入表情");
                    return "";
                }

                return null;

            }
        };
        // setFilters replaces the EditText's filter array, so any filters set in the layout no
        // longer apply.
        etComment.setFilters(new InputFilter[]{filter});
        // The button background uses the same colour in two states, one at about half alpha
        // (0x7F).
        btnComment.setBackground(DrawableUitls.getPressedDrawable(new ColorDrawable(0xFF00CCFF),new ColorDrawable(0x7F00CCFF)));
        if(!TextUtils.isEmpty(fromResult.phone)){
            ivServicePhone.setVisibility(View.VISIBLE);
        }else {
            ivServicePhone.setVisibility(View.GONE);
        }
    }

    private void initVoice() {
        // Without the voiceMessage extra the helpers stay null and the voice features stay off.
        // With it, the message is spoken, and when speaking completes with mode 0, listening
        // starts and the voice loop begins.
        String message = getIntent().getStringExtra("voiceMessage");
        if (message != null) {
            speechSynthesizerUtils = SpeechSynthesizerUtils.getInstance(getApplicationContext());
            speechRecognizerUtils = SpeechRecognizerUtils.getInstance(getApplicationContext());
            speechSynthesizerUtils.startSpeaking(message, new MySynthesizerListener());
            ivAudio.setVisibility(View.VISIBLE);
        }
    }

    private void loadDefaultData() {
        if (AccountUtils.isLogin(this)) {
            getCollectionState();
        }
        // The comment count loads even when logged out, while the favourite state needs a login.
        loadCommentDataCount();
    }

    /**
     * 处理语音输入
     */
    private void handleSoundText() {
        // Exit words must match the whole utterance exactly, without trimming; they set mode 1, so
        // the farewell's onCompleted opens MainActivity instead of listening again. "导航" is
        // compared after trimming and opens the navigation dialog marked as voice.
        if ("再见".equals(voiceMessage.toString()) || "退出".equals(voiceMessage.toString()) || "返回".equals(voiceMessage.toString())) {
            mode = 1;
            speechSynthesizerUtils.startSpeaking("下次记得召唤我出来哦", new MySynthesizerListener());
        } else if (voiceMessage.toString().trim().equals("导航")) {
            NavigationInfo info = new NavigationInfo();
            info.isVoice = true;
            info.name = fromResult.name;
            info.address = fromResult.location;
            info.longitude = fromResult.posX;
            info.latitude = fromResult.posY;
            NavigationDialog dialog = new NavigationDialog(ChargeStationContainerActivity.this);
            dialog.setParams(info);
            dialog.show();
        }
    }

    private void comment() {
        String content = etComment.getText().toString();
        // Only an empty string is refused here; other content goes to the server, and its error
        // text is shown on rejection.
        if (content.isEmpty()) {
            ToastUtils.show(this, "请输入评论内容");
            return;
        }

        NetworkParams params = NetworkParams.createParams();
        params.add("charge_Station", fromResult.oid);
        params.add("comment_Content", content);
        // The loading dialog is dismissed first in both callbacks.
        DialogUIUtils.showTie(this, "请稍后");

        NetworkUtils.postCommonHead(NetworkAPI.MAKE_STATION_COMMENT(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode error) {
                DialogUIUtils.dismssTie();
                ToastUtils.show(ChargeStationContainerActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject object) {
                DialogUIUtils.dismssTie();
                NetworkResultUtil resultUtil = new NetworkResultUtil(object);
                // On resultType 1 the comment fragment reloads, the input is cleared and the
                // keyboard closes; the server's result text serves as the success message.
                if (resultUtil.resultType == 1) {
                    ChargeStationCommentFragment commentFragment = (ChargeStationCommentFragment) fragments.get(2);
                    commentFragment.loadNewData();
                    etComment.setText(null);
                    KeyBoardUtils.closeKeybord(ChargeStationContainerActivity.this,etComment);
                    ToastUtils.show(ChargeStationContainerActivity.this, resultUtil.result);
                } else {
                    ToastUtils.show(ChargeStationContainerActivity.this, resultUtil.error);
                }
            }
        });
    }

    private void loadCommentDataCount() {
        NetworkParams params = NetworkParams.createParams();
        params.add("start", "0");
        params.add("stationID", fromResult.oid);
        // The count shown is the size of the returned list, so it is capped at the 1010 entries
        // requested from offset 0.
        params.add("length", 1010);

        NetworkUtils.post(NetworkAPI.STATION_COMMENT_LIST(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode error) {
                ToastUtils.show(ChargeStationContainerActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject object) {
                NetworkResultUtil resultUtil = new NetworkResultUtil(object);
                if (resultUtil.resultType == 1) {
                    commentResults = JSONArray.parseArray(resultUtil.result, PublicResult.class);
                    // getTabAt(2) needs the tabs set up by initFragments; the title written here
                    // drops the space the placeholder had.
                    tabs.getTabAt(2).setText("评论(" + commentResults.size() + ")");
                }
            }
        });
    }

    /**
     * Posts to the cancel endpoint when the station is a favourite and to the add endpoint
     * otherwise. isCollection and the icon change only when the server answers with resultType 1,
     * so a failed request leaves them matching the server.
     */
    private void collection() {
        NetworkParams params = NetworkParams.createParams();
        params.add("stationID", fromResult.oid);

        String url;
        if (isCollection) {
            url = NetworkAPI.CANCEL_COLLECTION();
        } else {
            url = NetworkAPI.ADD_COLLECTION();
        }
        DialogUIUtils.showTie(this, "请稍后");
        NetworkUtils.postCommonHead(url, params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode error) {
                ToastUtils.show(ChargeStationContainerActivity.this, "网络异常");
                DialogUIUtils.dismssTie();
            }

            @Override
            public void onSuccess(JSONObject object) {
                ivCollection.setEnabled(true);
                DialogUIUtils.dismssTie();
                NetworkResultUtil resultUtil = new NetworkResultUtil(object);
                if (resultUtil.resultType == 1) {
                    isCollection = !isCollection;
                    // Same flag-to-icon mapping as getCollectionState, so both paths show the same
                    // picture for the same state.
                    ivCollection.setImageResource(isCollection ? R.mipmap.ic_add_collection : R.mipmap.ic_cancel_collection);
                    ToastUtils.show(ChargeStationContainerActivity.this, resultUtil.result);
                } else {
                    ToastUtils.show(ChargeStationContainerActivity.this, resultUtil.error);
                }
            }
        });
    }

    private void getCollectionState() {
        NetworkParams params = NetworkParams.createParams();
        params.add("stationID", fromResult.oid);

        NetworkUtils.postCommonHead(NetworkAPI.COLLECTION_STATE(), params, new NetworkResponse() {
            @Override
            public void onFailure(NetworkUtils.NetworkErrorCode error) {
                ToastUtils.show(ChargeStationContainerActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(JSONObject object) {
                NetworkResultUtil resultUtil = new NetworkResultUtil(object);
                if (resultUtil.resultType == 1) {
                    // Expects the result text to be a JSON boolean such as true; JSON.parse
                    // returns a Boolean, which is unboxed into the field.
                    isCollection = (Boolean) JSON.parse(resultUtil.result);
                    ivCollection.setImageResource(isCollection ? R.mipmap.ic_add_collection : R.mipmap.ic_cancel_collection);
                }
            }
        });
    }

    /**
     * Recognizer callbacks for one listening session, created anew for each startListening call;
     * they drive the recording animation and feed recognized text into voiceMessage.
     */
    class MyRecognizerListener implements RecognizerListener {

        @Override
        public void onBeginOfSpeech() {
            voiceMessage = new StringBuilder();
            ivAudio.setBackgroundResource(R.drawable.start_record);
            // The background must be an animation drawable for this cast; the reference is kept so
            // the stop paths elsewhere can end it.
            loopAnimation = (AnimationDrawable) ivAudio.getBackground();
            loopAnimation.start();
        }

        @Override
        public void onEndOfSpeech() {
            ivAudio.setBackgroundResource(R.drawable.default_record);
            if (loopAnimation != null)
                loopAnimation.stop();
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            // Results arriving after finish are ignored, so no dialog or speech starts on a
            // closing activity.
            if (isFinishing()) {
                return;
            }
            String text = JsonParser.parseIatResult(recognizerResult.getResultString());
            // Each partial result is appended; only on the last chunk, and only if anything was
            // heard, is the full text shown and handled.
            voiceMessage.append(text);
            if (isLast && !voiceMessage.toString().isEmpty()) {
                textView.setText(voiceMessage.toString().trim());
                handleSoundText();
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // On error the animation stops and the error is shown; nothing here restarts
            // listening.
            ivAudio.setBackgroundResource(R.drawable.default_record);

            if (loopAnimation != null)
                loopAnimation.stop();

            if (speechError != null)
                ToastUtils.show(ChargeStationContainerActivity.this, speechError.getErrorDescription());
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        }
    }

    /**
     * Synthesizer callbacks for one spoken message; onCompleted uses mode to decide what follows.
     */
    class MySynthesizerListener implements SynthesizerListener {

        @Override
        public void onSpeakBegin() {
            ivAudio.setBackgroundResource(R.drawable.play_sound);
            // Replaces loopAnimation with the speaking animation, which the audio click then uses
            // to stop the speech.
            loopAnimation = (AnimationDrawable) ivAudio.getBackground();
            loopAnimation.start();
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            ivAudio.setBackgroundResource(R.drawable.default_record);
            if (loopAnimation != null)
                loopAnimation.stop();

            // After a clean finish, mode 0 starts a new recognition: for example, the initial
            // voiceMessage is spoken and then the app listens. Mode 1, set by the exit words,
            // opens MainActivity. An error only shows a toast and starts nothing.
            if (speechError == null) {
                if (mode == 0) {
                    speechRecognizerUtils.startListening(new MyRecognizerListener());
                } else if (mode == 1) {
                    Intent intent = new Intent(ChargeStationContainerActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            } else {
                ToastUtils.show(ChargeStationContainerActivity.this, speechError.getErrorDescription());
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        }
    }
}
