/*
 * Checks MyAccountActivity and the settlement-record screen reached from it, InvireRecordActivity,
 * against the backend. setUp logs user 1 in the way login leaves it, and each test opens the
 * account screen from the My tab. Values load after a screen opens, so the tests poll with
 * waitUntil before reading rows. Rows are read through cell(), which inflates them from the
 * adapter, and the screens' fields through the shared text helper. The empty test sets user 3
 * instead.
 */
package com.talrivel.yingxuetang;

import static com.talrivel.yingxuetang.MyTabTests.follow;
import static com.talrivel.yingxuetang.MyTabTests.text;
import static com.talrivel.yingxuetang.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrivel.application.DemoApplication;
import com.talrivel.datahelper.SpDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account (MyAccountActivity with InviteAwardAdapter) and its settlement records
 * (InvireRecordActivity with InviteRecordAdapter).
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        // as login leaves it: in memory and in the "user" preferences
        DemoApplication.userId = 1;
        // The user id is kept both in memory and in the "user" preferences; screens may read
        // either, so both are set.
        SpDataHelper.getInstance(RuntimeEnvironment.getApplication(), "user").putInt("userId", 1);
    }

    private static String cell(ListView list, int position, int id) {
        // A null convertView inflates a fresh row, so cells can be read without laying out the
        // list.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void balanceRewardsAndSettlementRecords() throws Exception {
        MyAccountActivity account = MyTabTests.fromMyTab(R.id.layout_personacount, MyAccountActivity.class).get();
        ListView awards = account.findViewById(R.id.account_award_list);
        // Waits for both the balance and the award adapter, since they can arrive separately.
        assertTrue(waitUntil(() -> text(account, R.id.account_balance).equals("88.50") && awards.getAdapter() != null));
        assertEquals(2, awards.getAdapter().getCount());
        // User 1 has two rewards: the consume reward first, then the register reward, worth 10.
        assertEquals("点击消费", cell(awards, 0, R.id.invite_click));
        assertEquals("点击注册", cell(awards, 1, R.id.invite_click));
        assertEquals("10", cell(awards, 1, R.id.invite_jifen));

        account.findViewById(R.id.account_record).performClick();
        // follow starts the screen the tap requested, since Robolectric only records the intent.
        InvireRecordActivity records = follow(account, InvireRecordActivity.class).get();
        ListView list = records.findViewById(R.id.listView);
        assertTrue(waitUntil(() -> list.getAdapter() != null));
        // The records screen shows its own figure, 42.50, not the account balance of 88.50.
        assertEquals("42.50", text(records, R.id.record_currentJifen));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("王五", cell(list, 0, R.id.record_name));
        // The score is shown with its sign and two decimals, as in "+12.50".
        assertEquals("+12.50", cell(list, 0, R.id.record_score));
    }

    /** A user without rewards sees the empty line. */
    @Test
    public void noRewardsShowsEmptyLine() throws Exception {
        // User 3 has no rewards but still has a balance.
        DemoApplication.userId = 3;
        MyAccountActivity account = MyTabTests.fromMyTab(R.id.layout_personacount, MyAccountActivity.class).get();
        assertTrue(waitUntil(() -> account.findViewById(R.id.account_award_empty).getVisibility() == View.VISIBLE));
        // The balance still loads when the award list is empty.
        assertTrue(waitUntil(() -> text(account, R.id.account_balance).equals("12.00")));
    }
}
