/*
 * Drives the home screen's life tab under Robolectric and checks three things in turn: which page
 * the WebView loads first, how the WebView client and Back move through the page history, and
 * whether pulling the refresh layout down reloads the news list. The shadow WebView keeps only the
 * history the test pushes into it. So Back and the reload are judged by the URL the WebView
 * reports afterwards.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.smart_life.view;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.TestSupport;
import com.huawei.cloudtwopizza.strom.subwaytips.index.view.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The life tab. */
@RunWith(RobolectricTestRunner.class)
public class LifeTabTest {

    @Test
    public void lifeTabLoadsTheNewsPageGoesBackWithinItAndReloadsOnPull() {
        HomeActivity home = TestSupport.startHome().get();
        View life = TestSupport.homeTab(home, R.id.threeLinearLayout, LifeFragment.class);
        WebView web = life.findViewById(R.id.web);
        ShadowWebView page = shadowOf(web);
        // The first load is the news list. Pushing it into the shadow's history makes it the entry
        // that Back and the reload can come back to.
        String news = page.getLastLoadedUrl();
        assertTrue(news.startsWith("https://youliao.163yun.com/h5/list/"));
        page.pushEntryToHistory(news);

        // two links followed: the WebView opens each itself
        for (String link : new String[]{"https://youliao.163yun.com/h5/detail/1", "https://youliao.163yun.com/h5/detail/2"}) {
            // A false result means the client leaves the link for the WebView to load itself. Each
            // link is then pushed, so the history reads: list, detail 1, detail 2.
            assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(web, link));
            page.pushEntryToHistory(link);
        }
        // Robolectric's WebView passes key events to no engine; Back reaches its key listener as on a phone.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        // A true result means the listener used the Back key. Once the main looper has run, the
        // WebView is exactly one entry back, at detail 1, not at the list.
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://youliao.163yun.com/h5/detail/1", web.getUrl());

        SwipeRefreshLayout refresh = life.findViewById(R.id.life_refresh);
        long down = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // The drag goes down at y 20 and then moves from 60 to 620 in steps of 40, which is 15
        // moves. The release at 620 is far enough to start a refresh, as the next assertion
        // checks.
        for (int y = 60; y <= 620; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, 100, 620, 0));
        assertTrue(refresh.isRefreshing());
        // The spinner's animation, which ends in the layout's refresh listener, runs in drawn
        // frames, and Robolectric draws none: the listener is called as that animation's end would.
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // Waits until the refresh has brought the WebView back to the first news URL. The spinner
        // must be off by that time.
        TestSupport.idleUntil(() -> news.equals(web.getUrl()));
        assertFalse(refresh.isRefreshing());
    }
}
