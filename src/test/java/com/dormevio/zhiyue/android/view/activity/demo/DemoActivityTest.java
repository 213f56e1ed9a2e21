/*
 * Opens the demo screen through its own launcher entry and checks its list. Clicks on a row, its
 * text and its image each toast the position. Two calls on the refresh layout bring the list to 20
 * and then 40 rows, and a click on a banner page toasts the page number.
 */
package com.dormevio.zhiyue.android.view.activity.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dormevio.zhiyue.android.AppTestBase;
import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.activity.SplashActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class DemoActivityTest extends AppTestBase {

    /** Its own launcher entry (the app's still opens the splash); list rows and their clicks, refresh to 20 rows, load more to 40, banner page click. */
    @Test
    public void demoListRefreshLoadMoreAndClicks() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> entries = app.getPackageManager().queryIntentActivities(launcher, 0);
        // Two launcher activities resolve for the package, but the package's launch intent still
        // names the splash, so the demo is built from the second entry's class name.
        assertEquals(2, entries.size());
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        assertEquals(DemoActivity.class.getName(), entries.get(1).activityInfo.name);
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class, launcher.setClassName(app, entries.get(1).activityInfo.name)).setup().get();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        assertEquals(10, rv.getChildCount());

        rv.getChildAt(2).performClick();
        assertEquals("你点击了第 2个", ShadowToast.getTextOfLatestToast());
        // Child indexes match model numbers here: child 3 shows "model 3", and after both calls
        // child 39 shows "model 39", so new rows follow on from the old ones.
        TextView text = (TextView) rv.getChildAt(3).findViewById(R.id.tv);
        assertEquals("model 3", text.getText().toString());
        // The text and the image carry their own listeners, whose toasts append the child view's
        // kind after the position, so each is told apart from the row click.
        text.performClick();
        assertEquals("你点击了第 3个childTextView", ShadowToast.getTextOfLatestToast());
        rv.getChildAt(4).findViewById(R.id.iv).performClick();
        assertEquals("你点击了第 4个childImageView", ShadowToast.getTextOfLatestToast());

        activity.f(activity.mRefreshLayout);
        // idleFor moves the main looper's clock ahead two seconds, running work posted with a
        // delay up to that long before the row count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(20, rv.getChildCount());
        activity.g(activity.mRefreshLayout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(40, rv.getChildCount());
        assertEquals("model 39", ((TextView) rv.getChildAt(39).findViewById(R.id.tv)).getText().toString());

        BGABanner banner = (BGABanner) activity.findViewById(R.id.banner);
        banner.getChildAt(0).performClick();
        assertEquals("你点击了第0页", ShadowToast.getTextOfLatestToast());
    }
}
