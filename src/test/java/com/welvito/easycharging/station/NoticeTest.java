/*
 * Covers the notice popup that MainActivity shows at start and the notice list opened from the
 * main screen's notice button. The popup appears only after location permission has been granted.
 * It pages through the notices with a next button, and its browse button opens the current notice
 * in WebActivity. A consult_key value is stored by the time the popup shows, and a later start
 * with the same notices shows nothing. The list screen loads the notices into a ListView, and a
 * tapped row opens in WebActivity with its PublicResult as the "from" extra.
 */
package com.welvito.easycharging.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welvito.easycharging.R;
import com.welvito.easycharging.entity.PublicResult;
import com.welvito.easycharging.ui.activity.ConsultManagerActivity;
import com.welvito.easycharging.ui.activity.MainActivity;
import com.welvito.easycharging.ui.activity.WebActivity;
import com.welvito.easycharging.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Notices (CONSULT_ALERT; the seed holds two, ids 1 and 2): the popup at start, shown once for
 * each set of notices, and the notice list behind the main screen's notice button.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends StationTestCase {

    /**
     * Grants made on the application's shadow last for the rest of the test, so every activity
     * built after this call starts with location permission.
     */
    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void popupAtStartShowsTheNoticesOnceAndBrowsesOne() throws Exception {
        grantLocation();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The popup is recognised by its browse button rather than by any dialog being present.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_browse) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("充电服务说明", text(popup, R.id.tv_title));

        popup.findViewById(R.id.btn_browse).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The captured intent is turned into a real WebActivity so that what its WebView loads can
        // be checked.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The notice has no page of its own: its text is shown.
        assertEquals("扫描充电桩上的二维码即可启动充电，充电结束后费用从账户余额中扣除。",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);

        nextFrame();
        // The first press moves to the second notice and relabels the button for the last page.
        // The second press closes the popup.
        popup.findViewById(R.id.btn_next).performClick();
        assertEquals("安全提示", text(popup, R.id.tv_title));
        assertEquals("完成", ((Button) popup.findViewById(R.id.btn_next)).getText().toString());
        nextFrame();
        popup.findViewById(R.id.btn_next).performClick();
        assertFalse(popup.isShowing());

        // The next start finds the same set already seen.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second start is given a located reload and a settle, so a popup would have had time
        // to appear.
        again.findViewById(R.id.iv_location).performClick();
        waitFor(() -> !list(again, 0).getResults().isEmpty());
        settle();
        // The latest dialog is still the first popup object, so this start showed none.
        assertSame(popup, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutLocationPermissionThePopupWaitsForALaterStart() throws Exception {
        // No grantLocation call here, so even after the stations load there is no popup and no
        // key.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_location).performClick();
        waitFor(() -> !list(main, 0).getResults().isEmpty());
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(SharedPreferencesUtils.get(main, "consult_key"));

        grantLocation();
        // A fresh start after the grant shows the popup. The key is read through the first
        // activity, since both starts share the application's preferences.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_browse) != null);
        assertEquals("3", SharedPreferencesUtils.get(main, "consult_key"));
    }

    @Test
    public void noticeButtonListsTheNoticesAndOpensOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_consult).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ConsultManagerActivity.class.getName(), intent.getComponent().getClassName());

        ConsultManagerActivity notices = Robolectric.buildActivity(ConsultManagerActivity.class, intent).setup().get();
        ListView rows = notices.findViewById(R.id.listView);
        // Waits for both seeded notices to be loaded into the list.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // Row 1 is the notice the popup showed second.
        shadowOf(rows).performItemClick(1);
        Intent web = shadowOf(notices).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("安全提示", ((PublicResult) web.getSerializableExtra("from")).title);
    }
}
