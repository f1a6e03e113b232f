package com.welvito.easycharging.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.welvito.easycharging.R;
import com.welvito.easycharging.ServerTestCase;
import com.welvito.easycharging.entity.MemberInfo;
import com.welvito.easycharging.module.home.MemberCenterActivity;
import com.welvito.easycharging.module.mime.CreditsExchangeActivity;
import com.welvito.easycharging.module.mime.CreditsExchangeListActivity;
import com.welvito.easycharging.module.mime.PointExchangePopWindowActivity;
import com.welvito.easycharging.module.mime.PointExchangeRecordsActivity;
import com.welvito.easycharging.ui.activity.BuySixPartsActivity;
import com.welvito.easycharging.ui.activity.DimensionalCodeActivity;
import com.welvito.easycharging.ui.activity.MainActivity;
import com.welvito.easycharging.ui.activity.MainActivity1;
import com.welvito.easycharging.ui.activity.MyCouponActivity;
import com.welvito.easycharging.ui.activity.MyVIPActivity;
import com.welvito.easycharging.ui.fragment.ActivityCenterFragment;
import com.welvito.easycharging.ui.fragment.ActivityFragment;
import com.welvito.easycharging.ui.fragment.HomeDistanceSortFragment;
import com.welvito.easycharging.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;


/**
 * The screens from other versions of the app that nothing in this version starts: each opens from
 * its manifest entry with the extras its caller in the tree would give, and stays up once the
 * server has answered its requests.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest extends ServerTestCase {

    @Test
    public void eachOtherVersionScreenOpensAndTakesItsServerAnswers() throws Exception {
        logIn();

        // PointExchangePopWindowActivity takes the coupon list CreditsExchangeActivity hands it.
        CreditsExchangeActivity credits = Robolectric.buildActivity(CreditsExchangeActivity.class).setup().get();
        ListView creditsList = credits.findViewById(R.id.listView);
        waitFor(() -> creditsList.getCount() > 0);
        credits.findViewById(R.id.exchange).performClick();
        Intent exchange = shadowOf(credits).getNextStartedActivity();

        MemberInfo member = new Gson().fromJson("{\"memberState\":1,\"memberName\":\"月度会员\","
                + "\"effectiveTime\":\"2026-01-01 00:00:00\",\"expirationTime\":\"2026-02-01 00:00:00\"}",
                MemberInfo.class);
        List<Intent> intents = Arrays.asList(
                intent(MainActivity1.class),
                intent(MyCouponActivity.class),
                intent(DimensionalCodeActivity.class).putExtra("code", "Q1"),
                intent(MemberCenterActivity.class).putExtra(MemberCenterActivity.MEMBER_AGREEMENT, "http://localhost/agreement"),
                intent(MyVIPActivity.class).putExtra("memberInfo", member),
                intent(BuySixPartsActivity.class),
                intent(CreditsExchangeActivity.class),
                intent(CreditsExchangeListActivity.class),
                exchange,
                intent(PointExchangeRecordsActivity.class));
        for (Intent intent : intents) {
            String name = intent.getComponent().getClassName();
            assertNotNull(name, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup().get();
            settle();
            assertFalse(name, activity.isFinishing());
        }
    }

    /** The other version's home and activity tabs, shown in MainActivity as that version did. */
    @Test
    public void homeAndActivityTabsRefreshPromotionsAndTakeTheirPagesAlong() throws Exception {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fragments = main.getSupportFragmentManager();
        HomeFragment home = new HomeFragment();
        ActivityFragment activities = new ActivityFragment();
        fragments.beginTransaction().add(android.R.id.content, home).add(android.R.id.content, activities).commitNow();
        settle();

        // Pulling the promotions down reloads the first page: the indicator closes, and load-more
        // is still offered (a next page would be empty and end the list).
        SmartRefreshLayout refresh = activities.getView().findViewById(R.id.refresh);
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(RefreshState.None, refresh.getState());
        TextView footer = ((View) refresh.getRefreshFooter()).findViewById(R.id.srl_classics_title);
        assertNotEquals(main.getString(R.string.srl_footer_nothing), footer.getText().toString());

        // Leaving the tabs takes their pages along.
        fragments.beginTransaction().remove(home).remove(activities).commitNow();
        for (Fragment fragment : fragments.getFragments()) {
            assertFalse(fragment.toString(), fragment instanceof HomeDistanceSortFragment || fragment instanceof ActivityCenterFragment);
        }
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }
}
