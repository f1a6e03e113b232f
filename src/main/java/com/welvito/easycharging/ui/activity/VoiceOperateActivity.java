/*
 * Runs a voice conversation screen. It speaks a greeting, listens, shows what the user said in a
 * chat list, posts that text to the voice endpoint and acts on the reply. A reply can open a
 * station list, open one station, speak an answer or show a navigation dialog. Speaking and
 * listening chain through the two listener classes: a finished utterance either starts listening
 * again (mode 0) or closes the screen (mode 1), and the last recognition result sends a request
 * whose spoken reply loops back. The isTouchStop flag, shared by the mic button, the help link and
 * the callbacks, breaks that loop after a manual stop.
 */
package com.welvito.easycharging.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.ChargeStationResult;
import com.welvito.easycharging.entity.LocationResult;
import com.welvito.easycharging.entity.NavigationInfo;
import com.welvito.easycharging.entity.VoiceMessage;
import com.welvito.easycharging.entity.VoiceResult;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.ui.dialog.NavigationDialog;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.BlurBitmap;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.iflytek.JsonParser;
import com.welvito.easycharging.utils.iflytek.SpeechRecognizerUtils;
import com.welvito.easycharging.utils.iflytek.SpeechSynthesizerUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.welvito.easycharging.utils.sp_safe.PreferencesSaveUtils;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

import java.util.ArrayList;
import java.util.List;

public class VoiceOperateActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    private SpeechRecognizerUtils speechRecognizerUtils;//语音处理
    private SpeechSynthesizerUtils speechSynthesizerUtils;//语音合成
    /**
     * The animated background started most recently, for recording or for playback; the mic button
     * checks whether it is running to decide if a tap stops or starts.
     */
    private AnimationDrawable loopAnimation;
    /**
     * Collects the partial recognition texts of one utterance; onBeginOfSpeech replaces it, so
     * text from an earlier utterance is never joined on.
     */
    private StringBuilder voiceMessage = new StringBuilder();
    private Dialog operateDialog;//语音操作说明
    /**
     * Backing list of the adapter; every change is followed by notifyDataSetChanged and a scroll
     * to the last index.
     */
    private List<VoiceMessage> results = new ArrayList<>();
    private RecyclerViewAdapter adapter = new RecyclerViewAdapter();
    /**
     * Set only by a type 4 reply, so it stays null until one arrives.
     */
    private NavigationDialog navigationDialog;//导航对话框
    /**
     * 0 starts listening once speaking completes, and 1 finishes the activity. It is set to 1 only
     * when an utterance came back empty, and reset to 0 in onNewIntent and when a tap starts
     * listening.
     */
    private int mode = 0;//合成之后进行什么操作
    /**
     * While true, onResult drops incoming results and the voice reply is dropped, so a late result
     * or reply after a manual stop sends no request and starts nothing.
     */
    private boolean isTouchStop = false;//用于处理是否触摸手动结束

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_operate);
        // Binding has to come before setup, which uses the toolbar and recyclerView fields.
        ButterKnife.bind(this);
        setup();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both engines are obtained in setup, so they are not null here.
        speechRecognizerUtils.stopListening();
        speechSynthesizerUtils.stopSpeaking();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mode = 0;
        isTouchStop = false;
        if (navigationDialog != null) {
            navigationDialog.dismiss();
        }
        operateDialog.dismiss();
        this.speechSynthesizerUtils.startSpeaking("小蓝在呢", new MySynthesizerListener());
    }

    private void setup() {
        // A refused privacy agreement only shows a notice; setup still goes on and starts the
        // greeting.
        if (!PreferencesSaveUtils.getBoolean(this,
                "copyright_key", false)) {
            ToastUtils.show(this, "您拒绝了隐私协议，语音识别功能不可用。");
        }
        TextView title = toolbar.findViewById(R.id.titleView);
        title.setText("语音操作");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceOperateActivity.this.finish();
            }
        });
        // The list starts with one entry created with 0 and type NONE before any message;
        // onBindViewHolder fills in only SEND and RECEIVED entries.
        VoiceMessage voiceMessage = new VoiceMessage(0, "", VoiceMessage.MessageType.NONE);
        results.add(voiceMessage);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Created once and reused for every display of the help sheet.
        operateDialog = new Dialog(this, R.style.SquareEntranceDialogStyle);
        this.speechSynthesizerUtils = SpeechSynthesizerUtils.getInstance(getApplicationContext());
        this.speechRecognizerUtils = SpeechRecognizerUtils.getInstance(getApplicationContext());
        // The greeting's completion runs with mode 0, which starts the first listening session.
        this.speechSynthesizerUtils.startSpeaking("小蓝在呢", new MySynthesizerListener());
    }

    @OnClick(R.id.iv_audio)
    public void onViewClicked() {
        // A running animation means recording or speaking is in progress. This tap stops both and
        // sets isTouchStop, so a result or reply that arrives late is dropped. Otherwise the tap
        // clears both flags and starts listening.
        if (loopAnimation != null && loopAnimation.isRunning()) {
            isTouchStop = true;
            this.ivAudio.setBackgroundResource(R.drawable.default_record);
            loopAnimation.stop();
            speechSynthesizerUtils.stopSpeaking();
            speechRecognizerUtils.stopListening();
        } else {
            isTouchStop = false;
            mode = 0;
            this.speechRecognizerUtils.startListening(new MyRecognizerListener());
        }
    }

    /**
     * A new instance is passed to each startSpeaking call; only onSpeakBegin and onCompleted act,
     * swapping the mic icon's background.
     */
    class MySynthesizerListener implements SynthesizerListener {

        /**
         * 恢复播放.
         */
        @Override
        public void onSpeakResumed() {

        }

        /**
         * 缓冲进度回调.
         */
        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {

        }

        /**
         * 开始播放
         */
        @Override
        public void onSpeakBegin() {
            ivAudio.setBackgroundResource(R.drawable.play_sound);
            // The play_sound background must be an animation drawable for this cast to succeed.
            loopAnimation = (AnimationDrawable) ivAudio.getBackground();
            loopAnimation.start();
        }

        /**
         * 暂停播放.
         */
        @Override
        public void onSpeakPaused() {
        }

        /**
         * 播放进度回调.
         */
        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        /**
         * 播放完成
         */
        @Override
        public void onCompleted(SpeechError error) {
            // The icon is reset whether or not playback failed.
            ivAudio.setBackgroundResource(R.drawable.default_record);
            if (loopAnimation != null) {
                loopAnimation.stop();
            }
            // After an error only a notice is shown and listening does not restart, so the user
            // must tap the mic.
            if (error == null) {
                // Example: the greeting ends with mode 0 and listening starts; the farewell after
                // an empty utterance ends with mode 1 and the screen closes.
                if (mode == 0) {
                    speechRecognizerUtils.startListening(new MyRecognizerListener());
                } else if (mode == 1) {
                    VoiceOperateActivity.this.finish();
                }
            } else {
                ToastUtils.show(VoiceOperateActivity.this, error.getErrorDescription());
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

        }

    }

    /**
     * 语音识别监听
     */
    class MyRecognizerListener implements RecognizerListener {

        /**
         * 监听音量变化
         */
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        /**
         * 开始说话
         */
        @Override
        public void onBeginOfSpeech() {
            // Starting a new buffer here keeps the previous utterance out of this one.
            voiceMessage = new StringBuilder();
            // The start_record background is cast below, so it must also be an animation drawable.
            ivAudio.setBackgroundResource(R.drawable.start_record);
            loopAnimation = (AnimationDrawable) ivAudio.getBackground();
            loopAnimation.start();
        }

        /**
         * 停止录音
         */
        @Override
        public void onEndOfSpeech() {
            ivAudio.setBackgroundResource(R.drawable.default_record);
            if (loopAnimation != null)
                loopAnimation.stop();

        }

        /**
         * 处理语音识别结果
         *
         * @param result captured result
         */
        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            // Once the activity is finishing, a result neither sends a request nor starts speech.
            if (VoiceOperateActivity.this.isFinishing()) {
                return;
            }
            if (isTouchStop) {
                return;
            }
            // Partial texts are appended in arrival order, and only the last one triggers
            // handling. For example, "nearest" and then " station" with isLast set produce
            // "nearest station".
            String text = JsonParser.parseIatResult(result.getResultString());
            voiceMessage.append(text);
            if (isLast) {
                // A final text that is empty sets mode 1 and speaks a farewell; its completion
                // then finishes the activity.
                if (!voiceMessage.toString().isEmpty()) {
                    handleSoundText();
                } else {
                    mode = 1;
                    speechSynthesizerUtils.startSpeaking("下次记得召唤我出来哦", new MySynthesizerListener());
                }
            }
        }

        /**
         * Callback when an error occurs.
         */
        @Override
        public void onError(SpeechError error) {
            // A recognition error resets the icon and shows the description; nothing restarts
            // listening.
            ivAudio.setBackgroundResource(R.drawable.default_record);
            if (loopAnimation != null)
                loopAnimation.stop();
            if (error != null) {
                ToastUtils.show(VoiceOperateActivity.this, error.getErrorDescription());
            }
        }

        /**
         * Callback on session.
         */
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        }
    }

    /**
     * Shows the recognized text as a sent message, then posts it with fixed values for scope,
     * begin 0, end 100 and sortType, together with the user token.
     */
    private void handleSoundText() {
        VoiceMessage voiceMessage = new VoiceMessage(1, VoiceOperateActivity.this.voiceMessage.toString(), VoiceMessage.MessageType.SEND);
        results.add(voiceMessage);
        adapter.notifyDataSetChanged();
        // The header entry counts, so after the first message the size is 2 and the list scrolls
        // to position 1.
        recyclerView.scrollToPosition(results.size() - 1);
        NetworkParams params = NetworkParams.createParams();
        params.add("scope", "5");
        params.add("begin", "0");
        params.add("end", "100");
        params.add("sortType", "1");
        // The request carries the trimmed text, while the displayed message keeps it untrimmed.
        params.add("voiceDesc", this.voiceMessage.toString().trim());
        params.add("userId", AccountUtils.get(VoiceOperateActivity.this).userToken);
        LocationResult locationResult = AccountUtils.getLocation(VoiceOperateActivity.this);
        // The position is optional; without it the request is sent with no posX or posY.
        if (locationResult != null) {
            params.add("posX", locationResult.longitude);
            params.add("posY", locationResult.latitude);
        }
        NetworkUtils.postCommonHead(NetworkAPI.VOICE_HANDLE(),
                params, new NetworkResponse() {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // A reply after a manual stop or once the screen left the front starts
                        // nothing.
                        if (isTouchStop || !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            return;
                        }
                        NetworkResultUtil resultUtil = new NetworkResultUtil(jsonObject);
                        // Only resultType 1 is parsed as a VoiceResult; any other value turns
                        // resultUtil.error into a spoken reply.
                        if (resultUtil.resultType == 1) {
                            VoiceResult voiceResult = JSONObject.parseObject(resultUtil.result, VoiceResult.class);
                            // A showType other than 1 to 4 does nothing, and no speech or
                            // listening starts, so the conversation loop stops there.
                            switch (voiceResult.showType) {
                                case 1:
                                    //充电站列表
                                    Intent intent = new Intent(VoiceOperateActivity.this, VoiceChargeStationActivity.class);
                                    intent.putExtra("from", voiceResult);
                                    startActivity(intent);
                                    break;
                                case 2:
                                    // Only the first station and the first detail message are
                                    // passed on; a null or empty list opens nothing.
                                    if (voiceResult.list != null && voiceResult.list.size() > 0) {
                                        Intent stationIntent = new Intent(VoiceOperateActivity.this, ChargeStationContainerActivity.class);
                                        stationIntent.putExtra("from", voiceResult.list.get(0));
                                        stationIntent.putExtra("voiceMessage", voiceResult.detailMessage.get(0));
                                        startActivity(stationIntent);
                                    }
                                    break;
                                case 3:
                                    // The answer is added as a received message and spoken; its
                                    // completion with mode 0 starts listening again and keeps the
                                    // conversation going.
                                    VoiceMessage replyMessage = new VoiceMessage(1, voiceResult.voiceMessage, VoiceMessage.MessageType.RECEIVED);
                                    results.add(replyMessage);
                                    adapter.notifyDataSetChanged();
                                    recyclerView.scrollToPosition(results.size() - 1);
                                    speechSynthesizerUtils.startSpeaking(voiceResult.voiceMessage,
                                            new MySynthesizerListener());
                                    break;
                                case 4:
                                    //导航充电桩
                                    if (voiceResult.list != null && voiceResult.list.size() > 0) {
                                        // Only the first station is used. Its location becomes the
                                        // address, posX the longitude and posY the latitude, the
                                        // same mapping the request uses for the user's own
                                        // position.
                                        ChargeStationResult stationResult = voiceResult.list.get(0);
                                        NavigationInfo navigationInfo = new NavigationInfo();
                                        navigationInfo.isVoice = true;
                                        navigationInfo.name = stationResult.name;
                                        navigationInfo.address = stationResult.location;
                                        navigationInfo.longitude = stationResult.posX;
                                        navigationInfo.latitude = stationResult.posY;
                                        // Each type 4 reply creates a new dialog and replaces the
                                        // reference, so onNewIntent can dismiss only the latest
                                        // one.
                                        navigationDialog = new NavigationDialog(VoiceOperateActivity.this);
                                        navigationDialog.setParams(navigationInfo);
                                        navigationDialog.show();
                                    }
                                    break;
                            }
                        } else {
                            // An error text is shown and spoken like an answer, so listening
                            // resumes after it ends.
                            VoiceMessage replyMessage = new VoiceMessage(1, resultUtil.error, VoiceMessage.MessageType.RECEIVED);
                            results.add(replyMessage);
                            adapter.notifyDataSetChanged();
                            recyclerView.scrollToPosition(results.size() - 1);
                            speechSynthesizerUtils.startSpeaking(resultUtil.error,
                                    new MySynthesizerListener());
                        }
                    }

                    // Failures only show a message and do not restart listening.
                    @Override
                    public void onFailure(NetworkUtils.NetworkErrorCode networkErrorCode) {
                        ToastUtils.show(VoiceOperateActivity.this, "网络异常");
                    }
                }
        );
    }

    /**
     * getItemViewType takes each entry's itemType; 0 inflates the header layout and any other
     * value inflates the message layout.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return results.size();
        }


        @Override
        public int getItemViewType(int position) {
            return results.get(position).itemType;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(VoiceOperateActivity.this).inflate(R.layout.item_voice_operate_header, viewGroup, false);
                return new HeaderHolder(view);
            } else {
                View view = LayoutInflater.from(VoiceOperateActivity.this).inflate(R.layout.item_voice_operate_message, viewGroup, false);
                return new MessageHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Header rows need nothing bound. A RECEIVED message shows in the left view and a SEND
            // message in the right view, each hiding the other.
            if (holder instanceof MessageHolder) {
                MessageHolder messageHolder = (MessageHolder) holder;
                VoiceMessage voiceMessage = results.get(position);
                if (voiceMessage.messageType == VoiceMessage.MessageType.RECEIVED) {
                    messageHolder.tvLeft.setText(voiceMessage.content);
                    messageHolder.tvLeft.setVisibility(View.VISIBLE);
                    messageHolder.tvRight.setVisibility(View.GONE);
                } else if (voiceMessage.messageType == VoiceMessage.MessageType.SEND) {
                    messageHolder.tvRight.setText(voiceMessage.content);
                    messageHolder.tvLeft.setVisibility(View.GONE);
                    messageHolder.tvRight.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * The header row carries a link that stops the conversation and opens the help sheet over
         * a blurred snapshot of the screen.
         */
        public class HeaderHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.ll_header_item)
            LinearLayout llHeaderItem;

            public HeaderHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The container gets a light blue shape background.
                llHeaderItem.setBackground(DrawableUitls.getShapeDrawable(10f, 0f, 0xffBFE8FF));
            }

            @OnClick(R.id.tv_more)
            public void onViewClicked() {
                // Stopping here with isTouchStop set means a pending result or reply is dropped
                // while the help sheet is open.
                isTouchStop = true;
                speechRecognizerUtils.stopListening();
                speechSynthesizerUtils.stopSpeaking();
                ivAudio.setBackgroundResource(R.drawable.default_record);
                if (loopAnimation != null) {
                    loopAnimation.stop();
                }
                // The blurred snapshot is built only when the dialog has a window to take it as
                // background.
                Window window = operateDialog.getWindow();
                Bitmap finalBlurBg = null;
                if (window != null) {
                    View decorView = getWindow().getDecorView();
                    decorView.setDrawingCacheEnabled(true);
                    // Clearing the cache before rebuilding it makes the snapshot show the screen
                    // as it is now rather than an older cached frame.
                    decorView.destroyDrawingCache();
                    decorView.buildDrawingCache();
                    Bitmap bitmap = decorView.getDrawingCache();
                    finalBlurBg = BlurBitmap.blur(VoiceOperateActivity.this, bitmap);
                    window.setBackgroundDrawable(new BitmapDrawable(getResources(), finalBlurBg));
                    bitmap.recycle();
                }
                // A second variable that is never reassigned, so the dismiss listener can capture
                // it.
                Bitmap finalBlurBg1 = finalBlurBg;
                // The dialog is reused, so each tap replaces the listener with one that recycles
                // this tap's blurred bitmap.
                operateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (finalBlurBg1 != null && !finalBlurBg1.isRecycled()) {
                            finalBlurBg1.recycle();
                        }
                    }
                });
                // A fresh help layout is inflated and set as content on every show.
                @SuppressLint("InflateParams") View ppwHelp = View.inflate(VoiceOperateActivity.this, R.layout.ppw_voice_help, null);
                ppwHelp.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        operateDialog.dismiss();
                    }
                });
                operateDialog.setContentView(ppwHelp);
                operateDialog.show();
            }
        }

        /**
         * A chat row that shows a message in either the left or the right text view, depending on
         * its type.
         */
        public class MessageHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_left)
            TextView tvLeft;
            @BindView(R.id.tv_right)
            TextView tvRight;

            public MessageHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                tvLeft.setBackground(DrawableUitls.getShapeDrawable(10f, 0f, 0xffBFBFBF));
                // The right bubble gets a pressed-state drawable built from an opaque blue shape
                // and a half-transparent blue shape.
                tvRight.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(10f, 0f, 0xFF00ccff), DrawableUitls.getShapeDrawable(10f, 0f, 0x7f00ccff)));
            }

            @OnClick(R.id.tv_right)
            public void onViewClicked() {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops listening when the screen is destroyed.
        if (this.speechRecognizerUtils != null) {
            this.speechRecognizerUtils.stopListening();
        }
    }
}
