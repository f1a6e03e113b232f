/*
 * Runs a voice-driven list of charging stations: it shows the stations passed in the starting
 * Intent, reads out their prompt, then alternates speech synthesis and recognition in a loop.
 * MySynthesizerListener.onCompleted decides what follows each spoken prompt from the shared mode
 * and voiceCount fields, MyRecognizerListener gathers recognized text into voiceMessage, and
 * handleSoundText turns that text into an action: leaving, opening a station by its spoken list
 * number, or asking the server. The shared loopAnimation field drives the microphone icon for both
 * speaking and listening, and isTouchStop lets a button press or a list tap cut the loop off.
 */
package com.welvito.easycharging.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.ChargeStationResult;
import com.welvito.easycharging.entity.LocationResult;
import com.welvito.easycharging.entity.VoiceResult;
import com.welvito.easycharging.ui.base.BaseActivity;
import com.welvito.easycharging.ui.base.BaseListViewAdapter;
import com.welvito.easycharging.ui.base.BaseViewHolder;
import com.welvito.easycharging.utils.AccountUtils;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.iflytek.JsonParser;
import com.welvito.easycharging.utils.iflytek.SpeechRecognizerUtils;
import com.welvito.easycharging.utils.iflytek.SpeechSynthesizerUtils;
import com.welvito.easycharging.utils.network.NetworkParams;
import com.welvito.easycharging.utils.network.NetworkResponse;
import com.welvito.easycharging.utils.network.NetworkResultUtil;
import com.welvito.easycharging.utils.network.NetworkUtils;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

import java.text.DecimalFormat;

public class VoiceChargeStationActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.listView)
    ListView listView;


    /**
     * Collects the partial results of one utterance; onBeginOfSpeech replaces it with a new
     * builder, and handleSoundText reads the whole text once the last result arrives.
     */
    private StringBuilder voiceMessage = new StringBuilder();//讯飞语音识别

    private SpeechSynthesizerUtils speechSynthesizerUtils;

    /**
     * Holds whichever AnimationDrawable is currently on ivAudio, set both when a prompt starts
     * playing and when the user starts talking, so onViewClicked treats a running animation as an
     * active voice session.
     */
    private AnimationDrawable loopAnimation;
    private ListViewAdapter adapter;
    /**
     * Counts failed recognitions in a row; opening a station resets it to 0, and once it reaches 3
     * a finished prompt in mode 2 no longer restarts listening.
     */
    private int voiceCount;
    /**
     * Its list and detailMessage are read with the same index, so item i of list must match spoken
     * message i.
     */
    private VoiceResult fromResult;
    private SpeechRecognizerUtils speechRecognizerUtils;

    /*
     * 播报结束后的动作：
     * 0-继续语音识别
     * 1-返回首页
     * 2-识别失败，未满3次则继续识别
     * */
    private int mode = 0;

    {
        // Created in the instance initializer so the adapter already exists when setup attaches it
        // to listView.
        adapter = new ListViewAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must happen before setup,
        // which uses toolbar, listView and ivAudio.
        setContentView(R.layout.activity_voice_charge_station);
        ButterKnife.bind(this);
        setup();
    }

    /**
     * 语音合成又切到其他页面了,则停止语音合成
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Listening is stopped as well as speaking, so neither the prompt nor the microphone stays
        // active once the page loses the foreground.
        speechSynthesizerUtils.stopSpeaking();
        speechRecognizerUtils.stopListening();
    }

    private void setup() {
        ((TextView) this.toolbar.findViewById(R.id.titleView)).setText("充电站");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The starting Intent must carry a VoiceResult under "from"; if it is absent, fromResult
        // is null and the next line throws.
        fromResult = (VoiceResult) getIntent().getSerializableExtra("from");
        adapter.setItemData(fromResult.list);
        speechSynthesizerUtils = SpeechSynthesizerUtils.getInstance(getApplicationContext());
        // Both helpers are fetched once here and reused by every listener; because mode is still
        // 0, the first prompt spoken next restarts listening when it completes, which opens the
        // loop.
        speechRecognizerUtils = SpeechRecognizerUtils.getInstance(getApplicationContext());
        //第一次进来,播放一次语音
        speechSynthesizerUtils.startSpeaking(this.fromResult.voiceMessage, new MySynthesizerListener());
    }


    /**
     * Turns one finished utterance into an action; the exit words must match the whole untrimmed
     * text exactly, and a match sets mode 1 so the goodbye prompt leads back to MainActivity.
     */
    private void handleSoundText() {
        //退出指令：播报告别语后返回首页
        if ("再见".equals(voiceMessage.toString()) || "退出".equals(voiceMessage.toString())
                || "返回".equals(voiceMessage.toString())) {
            mode = 1;
            speechSynthesizerUtils.startSpeaking("下次记得召唤我出来哦", new MySynthesizerListener());
            return;
        }

        // The spoken number is 1-based, matching the badge each row shows: with 5 stations, "第3个"
        // gives 3 and opens list.get(2), while "6" or text with no digits (which gives 0) goes to
        // the server instead.
        int index = getIntValue(voiceMessage.toString());
        if (index <= 0 || index > fromResult.list.size()) {
            //不是列表中的序号，交给服务端识别
            NetworkParams params = NetworkParams.createParams();
            params.add("scope", "5");
            params.add("begin", "0");
            params.add("end", "100");
            params.add("sortType", "1");
            params.add("detailFlag", "1");
            params.add("voiceDesc", voiceMessage.toString().trim());
            params.add("userId", AccountUtils.get(this).userToken);

            // Coordinates are sent only when a stored location exists, with longitude as posX and
            // latitude as posY; without one the request goes out without them.
            LocationResult locationResult = AccountUtils.getLocation(this);
            if (locationResult != null) {
                params.add("posX", locationResult.longitude);
                params.add("posY", locationResult.latitude);
            }

            NetworkUtils.postCommonHead(NetworkAPI.VOICE_HANDLE(), params, new NetworkResponse() {
                @Override
                public void onSuccess(JSONObject object) {
                    // A reply after a list tap or once the page left the front starts nothing.
                    if (isTouchStop || !getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return;
                    NetworkResultUtil resultUtil = new NetworkResultUtil(object);
                    // Only resultType 1 is parsed into a VoiceResult, and only showType 2 and 3
                    // are acted on; any other showType returns with mode and voiceCount unchanged
                    // and nothing started.
                    if (resultUtil.resultType == 1) {
                        VoiceResult voiceResult = JSONObject.parseObject(resultUtil.result, VoiceResult.class);
                        switch (voiceResult.showType) {
                            case 2:
                                // A station match counts as success, so the failure count
                                // restarts; if the list is empty nothing opens and no prompt is
                                // spoken.
                                voiceCount = 0;

                                if (voiceResult.list != null && voiceResult.list.size() > 0) {
                                    //充电站详情
                                    Intent intent = new Intent(VoiceChargeStationActivity.this, ChargeStationContainerActivity.class);
                                    intent.putExtra("from", voiceResult.list.get(0));
                                    intent.putExtra("voiceMessage", voiceResult.detailMessage.get(0));
                                    startActivity(intent);
                                }
                                break;
                            case 3:
                                //没有识别到意图
                                mode = 2;
                                // The count picks the prompt: the first and second failures ask
                                // the user to repeat, the third and later ask for a manual tap,
                                // and since onCompleted in mode 2 listens again only while
                                // voiceCount is below 3, the third prompt ends the loop.
                                voiceCount++;
                                if (voiceCount == 1) {
                                    //播报语音，重听
                                    speechSynthesizerUtils.startSpeaking("无法识别，请您再说一遍", new MySynthesizerListener());
                                } else if (voiceCount == 2) {
                                    //播报语音
                                    speechSynthesizerUtils.startSpeaking("无法识别，您再说一遍哦", new MySynthesizerListener());
                                } else {
                                    //播报语音  需要手工点击识别
                                    speechSynthesizerUtils.startSpeaking("无法识别，请您手工点击", new MySynthesizerListener());
                                }
                                break;
                        }
                        return;
                    }
                    //无法识别超过三次后不再认为还能识别，手工点
                    mode = 2;
                    voiceCount++;
                    if (voiceCount == 1) {
                        //播报语音，重听
                        speechSynthesizerUtils.startSpeaking("无法识别，请您再说一遍", new MySynthesizerListener());
                    } else if (voiceCount == 2) {
                        //播报语音
                        speechSynthesizerUtils.startSpeaking("无法识别，您再说一遍哦", new MySynthesizerListener());
                    } else {
                        //播报语音
                        speechSynthesizerUtils.startSpeaking("无法识别，请您手工点击", new MySynthesizerListener());
                    }


                }

                @Override
                public void onFailure(NetworkUtils.NetworkErrorCode networkErrorCode) {
                    // A network failure only shows a toast; no prompt plays, so listening is not
                    // restarted until the user taps the button.
                    ToastUtils.show(VoiceChargeStationActivity.this, "网络异常");
                }
            });
        } else {
            //意图1：查看详情
            //跳转进充电站详情
            Intent intent = new Intent(this, ChargeStationContainerActivity.class);
            // index was checked to lie in 1..size above, so index - 1 is always a valid position
            // in both lists.
            ChargeStationResult chargeStationResult = this.fromResult.list.get(index - 1);
            intent.putExtra("from", chargeStationResult);
            intent.putExtra("voiceMessage", this.fromResult.detailMessage.get(index - 1));
            startActivity(intent);
            //重头开始新的会话
            voiceCount = 0;
        }
    }

    /**
     * The same button both ends and starts a session: while the animation runs it stops speaking
     * and listening, otherwise it clears isTouchStop and listens again.
     */
    @OnClick(R.id.iv_audio)
    public void onViewClicked() {
        if (loopAnimation != null && loopAnimation.isRunning()) {
            // Set before stopping so results and server replies still in flight are dropped.
            this.isTouchStop = true;
            ivAudio.setBackgroundResource(R.drawable.default_record);
            loopAnimation.stop();
            speechSynthesizerUtils.stopSpeaking();
            speechRecognizerUtils.stopListening();
        } else {
            this.isTouchStop = false;
            speechRecognizerUtils.startListening(new MyRecognizerListener());
        }
    }

    /**
     * Returns the first run of digits in str as an int, or 0 when there is none: "第12个5" gives 12,
     * and "再见" gives 0.
     */
    private int getIntValue(String str) {
        int output = 0;
        if (str == null || str.length() == 0) {
            return output;
        }
        StringBuilder builder = new StringBuilder();

        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char value = chars[i];
            if (value >= '0' && value <= '9') {
                builder.append(value);
            } else {
                if (!builder.toString().isEmpty()) {
                    // Stops at the first non-digit after digits have started, so later numbers in
                    // the text are ignored.
                    break;
                }
            }
        }
        // An empty builder or a run too long for an int makes parseInt throw, and the method then
        // returns 0, which handleSoundText treats as "not a list number".
        try {
            output = Integer.parseInt(builder.toString());
        } catch (Exception e) {
            return output;
        }
        return output;
    }

    /**
     * Set by a manual stop or a list tap, and drops late results and replies. Cleared only when
     * listening starts from the button.
     */
    private boolean isTouchStop = false;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap ends the voice session first, so late results or server replies cannot start
        // another page over the one opened here.
        isTouchStop = true;
        ivAudio.setBackgroundResource(R.drawable.default_record);
        if (loopAnimation != null) {
            loopAnimation.stop();
        }
        speechSynthesizerUtils.stopSpeaking();
        speechRecognizerUtils.stopListening();
        Intent intent = new Intent(this, ChargeStationContainerActivity.class);
        // The row position is already 0-based, unlike the spoken number in handleSoundText.
        ChargeStationResult chargeStationResult = this.fromResult.list.get(position);
        intent.putExtra("voiceMessage", this.fromResult.detailMessage.get(position));
        intent.putExtra("from", chargeStationResult);
        startActivity(intent);
    }

    /**
     * Fills one row of the station list; refreshData is called with the row position and that
     * row's station.
     */
    class ViewHolder extends BaseViewHolder<ChargeStationResult> {


        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_dcTotalFreeNum)
        TextView tvDcTotalFreeNum;
        @BindView(R.id.tv_acTotalFreeNum)
        TextView tvAcTotalFreeNum;
        @BindView(R.id.tv_nextPrice)
        TextView tvNextPrice;

        @Override
        protected View initView() {
            return View.inflate(VoiceChargeStationActivity.this, R.layout.item_voice_charge_station, null);
        }

        @Override
        protected void refreshData(int position, ChargeStationResult data) {
            tvTitle.setText(data.name);

            tvNumber.setBackground(DrawableUitls.getShapeDrawable(120, 0, 0xff6abbfa));
            // Shows position + 1, so the first row reads "1", the number the user can say to open
            // it.
            tvNumber.setText((position + 1) + "");

            // Two fixed decimals: a distance of 3.4 shows as "3.40km", after the district and a
            // bar.
            DecimalFormat dcmFmt = new DecimalFormat("0.00");
            String distance = dcmFmt.format(data.distance) + "km";
            tvDistance.setText(data.district + "|" + distance);

            // A zero total of fast chargers hides that line; otherwise it reads like "快 空闲2/共4".
            if (data.dcTotalNum == 0) {
                tvDcTotalFreeNum.setVisibility(View.GONE);
            } else {
                tvDcTotalFreeNum.setVisibility(View.VISIBLE);
                tvDcTotalFreeNum.setText("快 " + "空闲" + String.valueOf(data.dcTotalFreeNum) + "/共" + String.valueOf(data.dcTotalNum));
            }
            if (data.acTotalNum == 0) {
                tvAcTotalFreeNum.setVisibility(View.GONE);
            } else {
                tvAcTotalFreeNum.setVisibility(View.VISIBLE);
                tvAcTotalFreeNum.setText("慢 " + "空闲" + String.valueOf(data.acTotalFreeNum) + "/共" + String.valueOf(data.acTotalNum));
            }
            // Resets the color that the no-price branch sets, so each call starts from black.
            tvPrice.setTextColor(0xff000000);
            // Template type 1 is one price all day; other templates show a current price and the
            // next period's price, or "暂无价格" when ele_Currt_Price is 0.
            if (data.chargeTemplateType == 1) {
                tvNextPrice.setVisibility(View.VISIBLE);
                tvNextPrice.setText("全天统一价格");
                if (data.discountShowType == 1) {
                    String content1 = "全天" + data.current_TotalPrice + "元/度";
                    String content2 = " 会员价" + data.discountTotalPrice + "元/度";
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content1 + content2);
                    // Index 2 skips the two-character prefix, so the grey strikethrough covers the
                    // price and unit: for price 1.5, content1 is "全天1.5元/度" of length 8, and the
                    // span is 2..8.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff8e8e93), 2, content1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new StrikethroughSpan(), 2, content1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // content2 begins with four characters (a space and three) and ends with the
                    // three-character unit, so this span covers only the member price: for 1.2 it
                    // is 12..15, the text "1.2".
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(15, true), content1.length() + 4, content1.length() + content2.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffffbe00), content1.length() + 4, content1.length() + content2.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPrice.setText(spannableStringBuilder);
                } else if (data.discountShowType == 0) {
                    int startLen = 2;
                    String content1 = "全天" + data.current_TotalPrice + "元/度";
                    // The span covers only the price digits: for 1.5 it runs 2..5, leaving the
                    // unit unstyled.
                    int endIdx = String.valueOf(data.current_TotalPrice).length() + startLen;
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content1);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffffbe00), startLen, endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(15, true), startLen, endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPrice.setText(spannableStringBuilder);
                }
            } else if (data.ele_Currt_Price == 0) {
                tvNextPrice.setVisibility(View.GONE);
                tvPrice.setText("暂无价格");
                tvPrice.setTextColor(0xffffbe00);
            } else {
                // Same span layout as the all-day branch, but with the "当前" prefix, which is also
                // two characters long, and a different highlight color.
                String content1 = "当前" + data.current_TotalPrice + "元/度";
                if (data.discountShowType == 1) {
                    String content2 = " 会员价" + data.discountTotalPrice + "元/度";
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content1 + content2);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(0xff8e8e93), 2, content1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new StrikethroughSpan(), 2, content1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(15, true), content1.length() + 4, content1.length() + content2.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffffa200), content1.length() + 4, content1.length() + content2.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPrice.setText(spannableStringBuilder);
                } else if (data.discountShowType == 0) {
                    int startLen = 2;
                    int endIdx = String.valueOf(data.current_TotalPrice).length() + startLen;
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content1);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(0xffffa200), startLen, endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(15, true), startLen, endIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPrice.setText(spannableStringBuilder);
                }

                // Shown for both discount types, giving the start time and price of the next
                // period.
                tvNextPrice.setVisibility(View.VISIBLE);
                tvNextPrice.setText(data.next_ele_StartTime + "开始" + data.next_Price + "元/度");
            }
        }
    }

    /**
     * Each row gets its own ViewHolder instance from getItemHolder.
     */
    class ListViewAdapter extends BaseListViewAdapter<ChargeStationResult> {
        @Override
        protected BaseViewHolder getItemHolder() {
            return new ViewHolder();
        }
    }

    class MyRecognizerListener implements RecognizerListener {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }

        @Override
        public void onBeginOfSpeech() {
            // A new builder per utterance keeps text from an earlier one out of voiceMessage.
            voiceMessage = new StringBuilder();
            ivAudio.setBackgroundResource(R.drawable.start_record);
            // The background set just above is cast to AnimationDrawable, so that drawable has to
            // be an animation or this line throws.
            loopAnimation = (AnimationDrawable) ivAudio.getBackground();
            loopAnimation.start();
        }

        @Override
        public void onEndOfSpeech() {
            ivAudio.setBackgroundResource(R.drawable.default_record);
            if (loopAnimation != null) {
                loopAnimation.stop();
            }
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            // Results are ignored once the page is finishing or the user has stopped the session.
            if (isFinishing()) return;
            if (isTouchStop) return;
            String text = JsonParser.parseIatResult(recognizerResult.getResultString());
            // Partial results are appended in order; only the result flagged isLast triggers
            // handling of the whole text.
            voiceMessage.append(text);
            if (isLast) {
                // Empty text is treated like an exit word: mode 1 and the goodbye prompt, after
                // which the page returns to MainActivity.
                if (!voiceMessage.toString().isEmpty()) {
                    textView.setText(voiceMessage.toString().trim());
                    handleSoundText();
                } else {
                    //退出页面
                    mode = 1;
                    speechSynthesizerUtils.startSpeaking("下次记得召唤我出来哦", new MySynthesizerListener());
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // A recognition error resets the icon and reports the message, but does not restart
            // listening.
            ivAudio.setBackgroundResource(R.drawable.default_record);
            if (loopAnimation != null) {
                loopAnimation.stop();
            }
            if (speechError != null) {
                ToastUtils.show(VoiceChargeStationActivity.this, speechError.getErrorDescription());
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        }
    }

    class MySynthesizerListener implements SynthesizerListener {

        @Override
        public void onSpeakBegin() {
            ivAudio.setBackgroundResource(R.drawable.play_sound);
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
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // Every completed prompt resets the icon first, whether or not it ended with an error.
            ivAudio.setBackgroundResource(R.drawable.default_record);
            if (loopAnimation != null) {
                loopAnimation.stop();
            }
            if (speechError == null) {
                // mode 0 listens again, mode 1 opens MainActivity, and mode 2 listens again only
                // while fewer than 3 failures have been counted.
                if (mode == 0) {
                    //播报结束后继续识别
                    speechRecognizerUtils.startListening(new MyRecognizerListener());
                } else if (mode == 1) {
                    //返回首页
                    Intent intent = new Intent(VoiceChargeStationActivity.this, MainActivity.class);
                    startActivity(intent);
                } else if (mode == 2) {
                    if (voiceCount < 3) {
                        //2：留在原页面的状态，判断识别的次数，如果多次就只能手动点击了
                        speechRecognizerUtils.startListening(new MyRecognizerListener());
                    }
                }
            } else {
                // A synthesis error only shows its description; no branch runs, so the loop stops
                // until the user taps the button.
                ToastUtils.show(VoiceChargeStationActivity.this, speechError.getErrorDescription());
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
        }
    }
}
