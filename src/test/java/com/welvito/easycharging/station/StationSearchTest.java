/*
 * Drives the station search screen under Robolectric against the local server. Each test starts
 * from the located main screen and taps the top bar's search button. It then builds the search
 * activity from the captured intent and works its keyword box, range and sort popups, paging and
 * error view. The helpers openSearch, rows and row read the list adapter, and latestPopup reaches
 * the popups a click opens. One test rewrites the seed data into a temporary file and restarts the
 * server on it, so the stations fill more than one page. Another stops the server to force a
 * failed load, then starts it again on the configured port for the retry.
 */
package com.welvito.easycharging.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.welvito.easycharging.R;
import com.welvito.easycharging.constant.NetworkAPI;
import com.welvito.easycharging.entity.ChargeStationResult;
import com.welvito.easycharging.server.Server;
import com.welvito.easycharging.ui.activity.ChargeStationContainerActivity;
import com.welvito.easycharging.ui.activity.ChargeStationListActivity;
import com.welvito.easycharging.ui.activity.MainActivity;
import com.welvito.easycharging.ui.view.EmptyStatusView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Station search from the main screen's top bar: keyword, range, sort and paging.
 */
@RunWith(RobolectricTestRunner.class)
public class StationSearchTest extends StationTestCase {

    /** The search screen as the top bar's search button opens it, once its first page is in. */
    private static ChargeStationListActivity openSearch() {
        // Both station lists on the main screen are filled before the search button is tapped, so
        // the search starts after a location fix.
        MainActivity main = locatedMainActivity();
        main.findViewById(R.id.iv_search).performClick();
        // Robolectric records the start instead of launching it, so the intent is checked here and
        // then used to build the search screen by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChargeStationListActivity.class.getName(), intent.getComponent().getClassName());
        ChargeStationListActivity search = Robolectric.buildActivity(ChargeStationListActivity.class, intent).setup().get();
        // setup() runs the lifecycle up to resume, but the first page arrives later, so the screen
        // is returned only once the adapter holds a row.
        waitFor(() -> rows(search).getAdapter().getCount() > 0);
        return search;
    }

    private static ListView rows(ChargeStationListActivity search) {
        return search.findViewById(R.id.listView);
    }

    /**
     * Adapter items are cast to ChargeStationResult, and position must be below the adapter's
     * current count.
     */
    private static ChargeStationResult row(ChargeStationListActivity search, int position) {
        return (ChargeStationResult) rows(search).getAdapter().getItem(position);
    }

    /**
     * Returns the last popup window Robolectric recorded for the application, which is how the
     * range and sort popups opened by a click are reached.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void keywordRangeAndSortFilterTheList() {
        ChargeStationListActivity search = openSearch();
        // No range at first: every seed station, nearest first.
        assertEquals(7, rows(search).getAdapter().getCount());
        assertEquals("科技园南区充电站", row(search, 0).name);

        EditText keyword = search.findViewById(R.id.et_search);
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key, so the list
        // reloads with the keyword, and only one seed station matches it.
        keyword.setText("海岸城");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(search).getAdapter().getCount() == 1);
        assertEquals("海岸城地下停车场充电站", row(search, 0).name);

        // Searching with an empty keyword restores all 7 rows, so the range filter below starts
        // from every station.
        keyword.setText("");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(search).getAdapter().getCount() == 7);

        // Range 3 km: ST0001 (0.4 km) and ST0002 (2.3 km).
        search.findViewById(R.id.ll_range).performClick();
        PopupWindow range = latestPopup();
        assertTrue(range.isShowing());
        ((SeekBar) range.getContentView().findViewById(R.id.progress)).setProgress(3);
        range.getContentView().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> rows(search).getAdapter().getCount() == 2);

        // Cheapest first within the same range.
        search.findViewById(R.id.ll_sort).performClick();
        PopupWindow sort = latestPopup();
        sort.getContentView().findViewById(R.id.ll_price).performClick();
        // The count is checked with the order so that a stale list of another size cannot pass,
        // and the 3 km range must still hold after the sort changes.
        waitFor(() -> row(search, 0).current_TotalPrice <= row(search, 1).current_TotalPrice
                && rows(search).getAdapter().getCount() == 2);
        // Choosing a sort option also closes its popup.
        assertFalse(sort.isShowing());

        // Tapping row 1 opens the detail container, which carries that row's station as the
        // serializable extra "from", matched here by oid.
        shadowOf(rows(search)).performItemClick(1);
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(ChargeStationContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(row(search, 1).oid, ((ChargeStationResult) started.getSerializableExtra("from")).oid);
    }

    @Test
    public void loadMoreAppendsTheNextPageUntilNoneIsLeft() throws Exception {
        // Must run before openSearch so both screens load from the doubled data: 14 stations, 10
        // on the first page and 4 on the second.
        serveTwiceTheStations();
        ChargeStationListActivity search = openSearch();
        assertEquals(10, rows(search).getAdapter().getCount());
        SmartRefreshLayout refresh = search.findViewById(R.id.refresh);

        // autoLoadMore returns true when it starts a load, and each poll idles the main looper by
        // 500 ms so the layout's delayed steps run.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // 10 + 4 = 14 rows, and the state back at None means the load-more has finished.
            return rows(search).getAdapter().getCount() == 14 && refresh.getState() == RefreshState.None;
        });

        // The third page is empty: the list stays and no further load starts.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return refresh.getState() == RefreshState.None;
        });
        assertEquals(14, rows(search).getAdapter().getCount());
        // After the empty page, autoLoadMore refuses to start another load.
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void aFailedLoadOffersARetry() throws Exception {
        MainActivity main = locatedMainActivity();
        // Stopping the server after the main screen is located makes only the search screen's
        // first request fail.
        Server.stop();
        main.findViewById(R.id.iv_search).performClick();
        ChargeStationListActivity search = Robolectric.buildActivity(ChargeStationListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EmptyStatusView empty = search.findViewById(R.id.emptyView);
        // The ERRORDATA state of the empty view is the one that offers the retry button.
        waitFor(() -> empty.getType() == EmptyStatusView.EmptyStatusType.ERRORDATA);

        // The port is read back from the configured address so the app's URL reaches the restarted
        // server.
        Server.start(Uri.parse(NetworkAPI.getServerAddress()).getPort());
        empty.findViewById(R.id.btn_refresh).performClick();
        // The retry reloads the first page, and NONE means the status view gave way to the list of
        // all 7 seed stations.
        waitFor(() -> empty.getType() == EmptyStatusView.EmptyStatusType.NONE);
        assertEquals(7, rows(search).getAdapter().getCount());
    }

    /** The seed stations and a second copy of each (new ids, names and charger codes). */
    private static void serveTwiceTheStations() throws Exception {
        JSONObject seed;
        // The seed data is read from the resources beside the Server class, and try-with-resources
        // closes the stream.
        try (InputStream in = Server.class.getResourceAsStream("/seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONArray stations = seed.getJSONArray("stations");
        // n is fixed before the loop, so the copies appended to the same array are not copied
        // again: 7 stations become 14.
        for (int i = 0, n = stations.size(); i < n; i++) {
            // A round trip through JSON text gives a deep copy, so changing the copy's oid, name
            // and charger codes leaves the original entry untouched.
            JSONObject copy = JSON.parseObject(stations.getJSONObject(i).toJSONString());
            // The suffixes keep ids, names and charger codes unique: an oid of ST0001 becomes
            // ST0001B.
            copy.put("oid", copy.getString("oid") + "B");
            copy.put("name", copy.getString("name") + "二期");
            for (Object c : copy.getJSONArray("chargers")) {
                ((JSONObject) c).put("qrCode", ((JSONObject) c).getString("qrCode") + "B");
            }
            stations.add(copy);
        }
        // The doubled data goes to a temporary file, deleted when the JVM exits, because
        // Server.start takes a file path here.
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The port Server.start returns becomes the app's server address, so the screens opened
        // next read the doubled data.
        NetworkAPI.setServerAddress("http://localhost:" + Server.start(0, file.getPath()));
    }
}
