/*
 * Checks the used-coupon list of DiscountCouponActivity, opened from the My tab through
 * MyTabTests.fromMyTab against the backend that setUp prepares. The screen loads its rows after it
 * opens, so each assertion polls with waitUntil on rows(), the list adapter's count. The paging
 * test drives the PullToRefreshScrollView through TestSupport.pull and follows the count up and
 * down. The empty test needs only the visibility of two views.
 */
package com.talrivel.yingxuetang;

import static com.talrivel.yingxuetang.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talrivel.application.DemoApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The used coupons (DiscountCouponActivity, UsedCouponFragment, CouponAdapter), page by page. */
@RunWith(RobolectricTestRunner.class)
public class DiscountCouponActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a newly prepared backend, so a page loaded in one test cannot
        // carry into the next.
        TestSupport.backend();
    }

    /**
     * Counts 0 while the adapter is still null, so waitUntil can poll before the first page
     * arrives without a NullPointerException.
     */
    private static int rows(DiscountCouponActivity screen) {
        ListView list = screen.findViewById(R.id.listView);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Two coupons a page, the used ones listed; pulling up adds the next page until the last, pulling down starts again from page 1. */
    @Test
    public void usedCouponsListedPageByPage() throws Exception {
        // User 1 is the user whose used coupons the backend holds; the first page yields one row.
        DemoApplication.userId = 1;
        DiscountCouponActivity screen = MyTabTests.fromMyTab(R.id.layout_coupon, DiscountCouponActivity.class).get();
        assertTrue(waitUntil(() -> rows(screen) == 1));
        ListView list = screen.findViewById(R.id.listView);
        // getView with a null convertView inflates a fresh row, so its texts can be read without
        // measuring or laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("新人优惠券", ((TextView) row.findViewById(R.id.coupon_title)).getText().toString());
        assertEquals("已使用", ((TextView) row.findViewById(R.id.coupon_status)).getText().toString());

        PullToRefreshScrollView pull = screen.findViewById(R.id.refreshScrollView);
        // false pulls up for the next page: 1 row becomes 2. The true at the next pull pulls down
        // and reloads page 1, so the count drops back to 1.
        TestSupport.pull(pull, false);
        assertTrue(waitUntil(() -> rows(screen) == 2));
        TestSupport.pull(pull, true);
        assertTrue(waitUntil(() -> rows(screen) == 1));
        TestSupport.pull(pull, false);
        assertTrue(waitUntil(() -> rows(screen) == 2));
        TestSupport.pull(pull, false);
        // The pulls go 1 → 2 → 1 → 2 → 3 rows; a fifth pull must leave 3.
        assertTrue(waitUntil(() -> rows(screen) == 3));
        // the last page turns pulling up off
        TestSupport.pull(pull, false);
        // Gives a late page time to arrive, so a count that stays at 3 shows that no further load
        // happened.
        TestSupport.settle(300);
        assertEquals(3, rows(screen));
    }

    /** A user without coupons sees the empty line. */
    @Test
    public void noCouponsShowsEmptyLine() throws Exception {
        // User 3 has no coupons, so the list is never filled.
        DemoApplication.userId = 3;
        DiscountCouponActivity screen = MyTabTests.fromMyTab(R.id.layout_coupon, DiscountCouponActivity.class).get();
        assertTrue(waitUntil(() -> screen.findViewById(R.id.null_layout).getVisibility() == View.VISIBLE));
        // The scroll view is hidden while the empty line shows, so only one of the two is visible.
        assertEquals(View.GONE, screen.findViewById(R.id.refreshScrollView).getVisibility());
    }
}
