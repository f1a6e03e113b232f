/*
 * Exercises the voice assistant screens under Robolectric against the local server and the speech
 * library classes. say logs in, taps the main screen's voice button and builds the voice screen
 * once the recognizer's phrase is set. listThenSay reaches the spoken station list the same way
 * before setting the next phrase. Replies are checked through toasts, the conversation rows, the
 * synthesizer's log lines read by spoken, and the intents captured by nextStarted. Before each
 * test the wake-word listener shared across tests is stopped and the record-audio permission is
 * granted.
 */
package com.welvito.easycharging.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.VoiceWakeuper;
import com.welvito.easycharging.R;
import com.welvito.easycharging.ServerTestCase;
import com.welvito.easycharging.entity.ChargeStationResult;
import com.welvito.easycharging.entity.VoiceResult;
import com.welvito.easycharging.server.Server;
import com.welvito.easycharging.ui.activity.ChargeStationContainerActivity;
import com.welvito.easycharging.ui.activity.MainActivity;
import com.welvito.easycharging.ui.activity.ValidateGuestureActivity;
import com.welvito.easycharging.ui.activity.VoiceChargeStationActivity;
import com.welvito.easycharging.ui.activity.VoiceOperateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The voice assistant: the conversation screen and its replies, picking a station from a spoken
 * list, and the wake word. The speech stand-in hears the words given with setSpokenText.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest extends ServerTestCase {

    /**
     * The toast shown when a listen ends in silence; tests wait for it to know a listening round
     * is over.
     */
    private static final String NO_SPEECH = "您好像没有说话哦";

    private Application app;
    /**
     * Set by say or by the wake-word tests, which then read its started intents.
     */
    private MainActivity main;

    @Before
    public void allowMicrophone() {
        // The wake-word stand-in outlives each test's application: drop a listener left by another test.
        if (VoiceWakeuper.getWakeuper() != null) {
            VoiceWakeuper.getWakeuper().stopListening();
        }
        // Log output is turned on before each test, and spoken() reads the synthesizer's log
        // lines.
        Setting.setShowLog(true);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** Logs in, taps the main screen's voice button and opens the voice screen, which hears the words. */
    private VoiceOperateActivity say(String words) {
        logIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_helper).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VoiceOperateActivity.class.getName(), intent.getComponent().getClassName());
        // The phrase is set after the main screen is built and before the voice screen's setup
        // starts listening.
        SpeechRecognizer.setSpokenText(words);
        return Robolectric.buildActivity(VoiceOperateActivity.class, intent).setup().get();
    }

    private static Intent nextStarted(android.app.Activity activity) {
        // peekNextStartedActivity leaves the intent in place while polling, and
        // getNextStartedActivity consumes it once it exists.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The station list screen for "附近的充电站", hearing the words after reading the list out. */
    private VoiceChargeStationActivity listThenSay(String words) {
        Intent intent = stationList();
        // Set after the list intent is captured, so the list screen hears this phrase and not
        // "附近的充电站".
        SpeechRecognizer.setSpokenText(words);
        return Robolectric.buildActivity(VoiceChargeStationActivity.class, intent).setup().get();
    }

    /** What the voice screen starts for "附近的充电站": the station list screen. */
    private Intent stationList() {
        Intent intent = nextStarted(say("附近的充电站"));
        assertEquals(VoiceChargeStationActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Whether the synthesizer has read out the text (the stand-in logs what it speaks). */
    private static boolean spoken(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
            // A log message matches only when it ends with ": " followed by the whole text.
            if (item.msg.endsWith(": " + text)) {
                return true;
            }
        }
        return false;
    }

    private static String lastRow(RecyclerView list) {
        // Reads the newest row, the RecyclerView's last attached child; only rows laid out as
        // children are counted.
        return ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_left)).getText().toString();
    }

    // ---------------------------------------------------------------- voice conversation

    @Test
    public void voiceButtonOpensConversationThatAnswersAndListensAgain() {
        VoiceOperateActivity voice = say("我的余额是多少");
        RecyclerView list = voice.findViewById(R.id.recyclerView);
        // The silence toast marks the end of the listen that follows the answer.
        waitFor(() -> NO_SPEECH.equals(ShadowToast.getTextOfLatestToast()));
        // The balance reply is both the last row shown and a line the synthesizer spoke.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("您的账户余额为100.00元", lastRow(list));
        assertTrue(spoken("您的账户余额为100.00元"));
        // Listening again timed out in silence, and the wake word is heard again.
        assertTrue(VoiceWakeuper.getWakeuper().isListening());
    }

    @Test
    public void spokenStationNameOpensItsDetailInVoiceMode() {
        // A station name alone opens its detail, and a voiceMessage starting with that name is
        // passed along.
        Intent intent = nextStarted(say("深圳湾公园充电站"));
        assertEquals(ChargeStationContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("深圳湾公园充电站", ((ChargeStationResult) intent.getSerializableExtra("from")).name);
        assertTrue(intent.getStringExtra("voiceMessage").startsWith("深圳湾公园充电站，快充空闲"));

        SpeechRecognizer.setSpokenText("导航");
        // The detail screen is built with the intent's voice extras, hears 导航 and opens the
        // navigation dialog titled with the station.
        Robolectric.buildActivity(ChargeStationContainerActivity.class, intent).setup();
        waitFor(() -> navigationDialog() != null);
        Dialog dialog = navigationDialog();
        assertEquals("深圳湾公园充电站", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void navigationRequestOffersMapAppsByVoice() {
        // Installing a package with this name makes that map app available for the dialog to
        // offer.
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(baiduMap);
        VoiceOperateActivity voice = say("导航到深圳湾公园");
        waitFor(() -> navigationDialog() != null);
        Dialog dialog = navigationDialog();
        assertEquals("深圳湾公园充电站", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        // The dialog read out the map apps and listened; the user taps its microphone and answers.
        waitFor(() -> NO_SPEECH.equals(ShadowToast.getTextOfLatestToast()));
        // Answering 1 after tapping the dialog's microphone picks the first app offered; the
        // started intent is that app's navigation URI at the station's coordinates.
        SpeechRecognizer.setSpokenText("1");
        dialog.findViewById(R.id.iv_audio).performClick();
        Intent navigation = nextStarted(voice);
        assertTrue(navigation.getDataString().startsWith("baidumap://map/navi?location=22.51,113.959"));
        assertFalse(dialog.isShowing());
    }

    /** The navigation dialog once it shows (a loading dialog may show before it). */
    private static Dialog navigationDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog counts only when it has a tv_title view, which tells the navigation dialog from
        // a loading one.
        return dialog != null && dialog.findViewById(R.id.tv_title) != null ? dialog : null;
    }

    // ---------------------------------------------------------------- pick a station by voice

    @Test
    public void stationNamedOnTheListScreenOpensItsDetail() {
        VoiceChargeStationActivity stations = listThenSay("宝安中心区");
        // The list shows all 7 stations before the spoken area name opens the one named after it.
        assertEquals(7, ((ListView) stations.findViewById(R.id.listView)).getAdapter().getCount());
        Intent intent = nextStarted(stations);
        assertEquals(ChargeStationContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("宝安中心区充电站", ((ChargeStationResult) intent.getSerializableExtra("from")).name);
        // The screen's text view shows the phrase that was heard.
        assertEquals("宝安中心区", ((TextView) stations.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void spokenNumberOpensThatRowWithItsDetailMessage() {
        // 第2个 selects index 1, the second row; its name and detailMessage.get(1) travel to the
        // detail.
        VoiceChargeStationActivity stations = listThenSay("第2个");
        Intent intent = nextStarted(stations);
        // The list screen's own intent carries the VoiceResult with the stations and their
        // messages.
        VoiceResult list = (VoiceResult) stations.getIntent().getSerializableExtra("from");
        assertEquals(list.list.get(1).name, ((ChargeStationResult) intent.getSerializableExtra("from")).name);
        assertEquals(list.detailMessage.get(1), intent.getStringExtra("voiceMessage"));
    }

    @Test
    public void rowTappedWhileTheSpokenPhraseIsSentIsTheOnlyDetailOpened() throws Exception {
        Intent from = stationList();
        SpeechRecognizer.setSpokenText("宝安中心区");
        VoiceChargeStationActivity stations;
        ListView list;
        // The spoken phrase's reply waits at the server until the row has been tapped.
        synchronized (Server.store()) {
            stations = Robolectric.buildActivity(VoiceChargeStationActivity.class, from).setup().get();
            list = stations.findViewById(R.id.listView);
            list.performItemClick(null, 1, 1);
        }
        // The first started intent belongs to the tapped row 1.
        Intent intent = shadowOf(stations).getNextStartedActivity();
        assertEquals(((ChargeStationResult) list.getAdapter().getItem(1)).name, ((ChargeStationResult) intent.getSerializableExtra("from")).name);
        // Once pending work has run, no second detail starts, so the late reply to the phrase
        // opens nothing.
        settle();
        assertNull(shadowOf(stations).getNextStartedActivity());
    }

    @Test
    public void afterThreeUnrecognisedPhrasesListeningWaitsForATap() {
        VoiceChargeStationActivity stations = listThenSay("今天天气怎么样");
        // Two more rounds after the first make three unrecognised phrases in all.
        for (int i = 0; i < 2; i++) {
            // The retry prompt is read out and listening starts again, hearing nothing this time.
            waitFor(() -> NO_SPEECH.equals(ShadowToast.getTextOfLatestToast()));
            // Clearing the toast lets the next wait see a fresh silence toast rather than the old
            // one.
            ShadowToast.reset();
            SpeechRecognizer.setSpokenText("今天天气怎么样");
            stations.findViewById(R.id.iv_audio).performClick();
        }
        waitFor(() -> spoken("无法识别，请您手工点击"));
        waitFor(() -> true);
        // After the third failure no new listen ends in the silence toast, and no screen starts.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(stations).getNextStartedActivity());
    }

    @Test
    public void exitWordGoesBackToTheMainScreen() {
        // The exit word 返回 on the list screen starts the main screen.
        Intent intent = nextStarted(listThenSay("返回"));
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }

    // ---------------------------------------------------------------- wake word

    @Test
    public void wakeWordOpensTheVoiceScreen() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // wake() reports true here, and the main screen answers by starting the voice screen.
        assertTrue(VoiceWakeuper.wake());
        Intent intent = nextStarted(main);
        assertEquals(VoiceOperateActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void wakeWordIsIgnoredWhileTheGestureUnlockShows() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the gesture unlock screen built after the main screen, the wake word starts nothing
        // from either one.
        ValidateGuestureActivity lock = Robolectric.buildActivity(ValidateGuestureActivity.class).setup().get();
        assertTrue(VoiceWakeuper.wake());
        waitFor(() -> true);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(lock).getNextStartedActivity());
    }

}
