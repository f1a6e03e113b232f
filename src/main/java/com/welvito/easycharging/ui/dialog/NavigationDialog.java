/*
 * Offers ways to navigate to one place, given as a name, address and coordinates in params. It
 * shows a row for each map app listed in mapNames, and a tap on a row dismisses the dialog and
 * hands the coordinates to NavigationUtils. When params.isVoice is set, it first speaks the
 * numbered options and then listens; the recognized text is matched as a number or a map name. The
 * mode field tells the synthesizer's completion callback what to do after each prompt: listen
 * again, dismiss, or open MainActivity. Call setParams, and optionally setMapNames, before show,
 * because onCreate reads both.
 */
package com.welvito.easycharging.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvito.easycharging.R;
import com.welvito.easycharging.entity.NavigationInfo;
import com.welvito.easycharging.ui.activity.MainActivity;
import com.welvito.easycharging.utils.DrawableUitls;
import com.welvito.easycharging.utils.NavigationUtils;
import com.welvito.easycharging.utils.ToastUtils;
import com.welvito.easycharging.utils.iflytek.JsonParser;
import com.welvito.easycharging.utils.iflytek.SpeechRecognizerUtils;
import com.welvito.easycharging.utils.iflytek.SpeechSynthesizerUtils;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

import java.util.List;

public class NavigationDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.ll_gaode)
    LinearLayout llGaode;
    @BindView(R.id.ll_baidu)
    LinearLayout llBaidu;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.ll_tx)
    LinearLayout llTx;
    /**
     * Must be non-null before show; setup and onStop dereference it.
     */
    public NavigationInfo params;

    /**
     * Both speech helpers are assigned only in voice mode, so any code reaching them must be on
     * the isVoice path.
     */
    private SpeechSynthesizerUtils speechSynthesizerUtils;
    private SpeechRecognizerUtils speechRecognizerUtils;
    /**
     * Holds whichever animation is currently on ivAudio, either recording or speaking; the audio
     * click reads isRunning on it as an on/off switch.
     */
    private AnimationDrawable loopAnimation;

    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    /**
     * Order matters: entry i is announced and recognized as number i+1.
     */
    private List<String> mapNames;

    /**
     * Collects the partial results of one utterance; it is replaced at each onBeginOfSpeech.
     */
    private StringBuilder voiceMessage = new StringBuilder();
    /**
     * Decides what happens once a prompt finishes playing: 0 listens, 1 dismisses, 2 listens again
     * while voiceCount < 3, 3 dismisses and opens MainActivity.
     */
    private int mode = 0; // 0为播放引导语，说完语音识别，1为播放音频之后，不用再识别了，2为播放音频再次进行识别

    /**
     * Counts failed recognitions for the whole dialog; it is never reset, so three failures end
     * the voice retries.
     */
    private int voiceCount;

    public NavigationDialog(Context context) {
        super(context);
    }

    public void setMapNames(List<String> mapNames) {
        this.mapNames = mapNames;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_navigation);
        ButterKnife.bind(this);

        // Runs after binding because it writes to the bound views.
        setup();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The speech helpers exist only when isVoice is set.
        if (params.isVoice) {
            speechRecognizerUtils.stopListening();
            speechSynthesizerUtils.stopSpeaking();
        }
    }

    public void setParams(NavigationInfo params) {
        this.params = params;
    }

    private void setup() {
        // A transparent window filling the screen, so only the rounded panels from the layout
        // appear.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tvTitle.setText(params.name);
        tvDesc.setText(params.address);
        llCancel.setBackground(DrawableUitls.getShapeDrawable(15, 0, 0xffffffff));
        llMain.setBackground(DrawableUitls.getShapeDrawable(15, 0, 0xffffffff));
        tvVoice.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(15, 0, 0xffffffff), DrawableUitls.getShapeDrawable(15, 0, 0x33a8a8a8)));
        llGaode.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(15, 0, 0xffffffff), DrawableUitls.getShapeDrawable(15, 0, 0x33a8a8a8)));
        llBaidu.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(15, 0, 0xffffffff), DrawableUitls.getShapeDrawable(15, 0, 0x33a8a8a8)));
        llTx.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(15, 0, 0xffffffff), DrawableUitls.getShapeDrawable(15, 0, 0x33a8a8a8)));
        tvCancel.setBackground(DrawableUitls.getPressedDrawable(DrawableUitls.getShapeDrawable(15, 0, 0xffffffff), DrawableUitls.getShapeDrawable(15, 0, 0x33a8a8a8)));

        // Falls back to NavigationUtils' list when the caller supplied none.
        if (mapNames == null) {
            mapNames = NavigationUtils.getMapNames(getContext());
        }

        if (params.isVoice) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("您可以选择以下导航方式，");
            // The number is joined directly to the name, so with two maps the prompt ends
            // "1<first>2<second>", which matches the i+1 numbering handleSoundText expects.
            for (int i = 0; i < mapNames.size(); i++) {
                String name = mapNames.get(i);
                stringBuffer.append((i + 1) + name);

                if (name.equals("高德地图")) {
                    llGaode.setVisibility(View.VISIBLE);
                }
                if (name.equals("百度地图")) {
                    llBaidu.setVisibility(View.VISIBLE);
                }
                if (name.equals("腾讯地图")) {
                    llTx.setVisibility(View.VISIBLE);
                }
            }

            ivAudio.setVisibility(View.VISIBLE);
            speechSynthesizerUtils = SpeechSynthesizerUtils.getInstance(getContext());
            speechRecognizerUtils = SpeechRecognizerUtils.getInstance(getContext());

            // mode is still 0 here, so once this prompt finishes onCompleted starts listening.
            speechSynthesizerUtils.startSpeaking(stringBuffer.toString(), new MySynthesizerListener());
        } else {
            // Same row selection as the voice branch, without building or speaking a prompt.
            for (int i = 0; i < mapNames.size(); i++) {
                String name = mapNames.get(i);
                if (name.equals("高德地图")) {
                    llGaode.setVisibility(View.VISIBLE);
                }
                if (name.equals("百度地图")) {
                    llBaidu.setVisibility(View.VISIBLE);
                }
                if (name.equals("腾讯地图")) {
                    llTx.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void startMapByName(String name) {
        // Dismisses before launching; the checks are independent, so a name matching none of them
        // only closes the dialog.
        dismiss();
        if (name.equals("语音导航")) {
            NavigationUtils.startVoice(getContext(), params.name, params.longitude, params.latitude);
        }
        if (name.equals("百度地图")) {
            NavigationUtils.startBaidu(getContext(), params.name, params.longitude, params.latitude);
        }
        if (name.equals("高德地图")) {
            NavigationUtils.startGaode(getContext(), params.name, params.longitude, params.latitude);
        }
        if (name.equals("腾讯地图")) {
            NavigationUtils.startTencent(getContext(), params.name, params.longitude, params.latitude);
        }
    }

    private void handleSoundText() {
        // Compares the whole untrimmed text against the three exit phrases; a match sets mode 3 so
        // the farewell prompt is followed by opening MainActivity.
        if ("再见".equals(voiceMessage.toString()) || "退出".equals(voiceMessage.toString()) || "返回".equals(voiceMessage.toString())) {
            mode = 3;
            speechSynthesizerUtils.startSpeaking("下次记得召唤我出来哦", new MySynthesizerListener());
            return;
        }

        // A number wins over a name. For example, "2" with three maps selects mapNames.get(1); 0
        // or a number out of range falls through to name matching.
        int i = getIntValue(voiceMessage.toString());
        if (i > 0 && i <= mapNames.size()) {
            String name = mapNames.get(i - 1);
            startMapByName(name);
        } else {
            // The name must equal a list entry exactly after trimming.
            String name = voiceMessage.toString().trim();
            if (mapNames.contains(name)) {
                startMapByName(name);
            } else {
                // Retries: failures 1 and 2 play prompts and listen again; the third prompt asks
                // for a tap, and onCompleted then stops because voiceCount is no longer below 3.
                mode = 2;
                voiceCount++;
                if (voiceCount == 1) {
                    speechSynthesizerUtils.startSpeaking("无法识别，请您再说一遍", new MySynthesizerListener());
                } else if (voiceCount == 2) {
                    speechSynthesizerUtils.startSpeaking("无法识别，您再说一遍哦", new MySynthesizerListener());
                } else {
                    speechSynthesizerUtils.startSpeaking("无法识别，请您手工点击", new MySynthesizerListener());
                }
            }
        }
    }

    /**
     * Returns the first run of ASCII digits as an int, for example "第12项3" gives 12. Text with no
     * digits makes parseInt("") throw, and a run too long for int also throws; both are caught and
     * return 0, which handleSoundText treats as out of range.
     */
    private int getIntValue(String str) {
        int result = 0;
        if (str == null || str.length() == 0) {
            return result;
        }

        StringBuilder stringBuilder = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c >= '0' && c <= '9') {
                stringBuilder.append(c);
            } else {
                // Non-digits before the first digit are skipped; the first non-digit after a digit
                // ends the run.
                if (!stringBuilder.toString().isEmpty()) {
                    break;
                }
            }
        }

        try {
            result = Integer.parseInt(stringBuilder.toString());
        } catch (Exception e) {
        }

        return result;
    }

    @OnClick({R.id.ll_baidu, R.id.ll_gaode, R.id.tv_cancel, R.id.iv_audio, R.id.tv_voice, R.id.ll_tx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_audio:
                // Acts as a toggle: while an animation runs, a tap stops both speaking and
                // listening and marks the stop so later results are ignored; otherwise it clears
                // the mark and starts listening.
                if (loopAnimation != null && loopAnimation.isRunning()) {
                    isTouchStop = true; // 标识已手动停止
                    ivAudio.setBackgroundResource(R.drawable.default_record);
                    if (loopAnimation != null) {
                        loopAnimation.stop();
                    }

                    speechSynthesizerUtils.stopSpeaking();
                    speechRecognizerUtils.stopListening();
                    return;
                }
                isTouchStop = false;
                speechRecognizerUtils.startListening(new MyRecognizerListener());
                break;
            case R.id.ll_gaode:
                startMapByName("高德地图");
                break;
            case R.id.ll_baidu:
                startMapByName("百度地图");
                break;
            case R.id.ll_tx:
                startMapByName("腾讯地图");
                break;
            case R.id.tv_voice:
                startMapByName("语音导航");
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Only a tap on iv_audio sets or clears this flag; automatic listening started from
     * onCompleted leaves it unchanged.
     */
    private boolean isTouchStop = false;

    class MyRecognizerListener implements RecognizerListener {

        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {
            voiceMessage = new StringBuilder();

            ivAudio.setBackgroundResource(R.drawable.start_record);
            // The cast relies on start_record being an animation drawable.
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
        public void onResult(RecognizerResult results, boolean isLast) {
            if (isTouchStop) { // 标识已手动停止，不再进行处理
                return;
            }

            // Each chunk is parsed to plain text and appended, so the full utterance is known only
            // when isLast is true.
            String text = JsonParser.parseIatResult(results.getResultString());
            voiceMessage.append(text);

            if (isLast) {
                // A non-empty result is shown and handled; an empty one sets mode 1, so the
                // farewell prompt is followed by dismiss.
                if (!voiceMessage.toString().isEmpty()) {
                    textView.setText(voiceMessage.toString().trim());
                    handleSoundText();
                    return;
                } else {
                    // 提示用户
                    mode = 1; // 直接关闭对话框

                    speechSynthesizerUtils.startSpeaking("下次记得召唤我出来哦", new MySynthesizerListener());
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            ivAudio.setBackgroundResource(R.drawable.default_record);
            if (loopAnimation != null) {
                loopAnimation.stop();
            }

            // Errors only stop the animation and show a toast; no retry is started.
            if (speechError != null) {
                ToastUtils.show(getContext(), speechError.getErrorDescription());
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
            // As with recording, the cast assumes play_sound is an animation drawable.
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
        public void onCompleted(SpeechError speechError) {
            ivAudio.setBackgroundResource(R.drawable.default_record);

            if (loopAnimation != null) {
                loopAnimation.stop();
            }

            // The mode step runs only on success; a synthesis error shows a toast and leaves the
            // dialog waiting for a tap.
            if (speechError == null) {
                if (mode == 0) {
                    speechRecognizerUtils.startListening(new MyRecognizerListener());
                } else if (mode == 1) {
                    dismiss();
                } else if (mode == 2) {
                    if (voiceCount < 3) {
                        speechRecognizerUtils.startListening(new MyRecognizerListener());
                    }
                } else if (mode == 3) {
                    dismiss();
                    // Starts MainActivity from the dialog's context after dismissing.
                    Intent i = new Intent(getContext(), MainActivity.class);
                    getContext().startActivity(i);
                }
                return;
            }

            if (speechError != null) {
                ToastUtils.show(getContext(), speechError.getErrorDescription());
            }
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

        }
    }
}
