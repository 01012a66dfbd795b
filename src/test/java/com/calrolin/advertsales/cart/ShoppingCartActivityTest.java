/*
 * Opens the shopping cart with the server logged in as u1 and walks its screen. It checks the
 * count line and the two map markers filled from the server's cart data, then the toggle that
 * shows the remote cart page. Last, it checks the search and submit buttons by reading the intents
 * recorded on the shadow activity.
 */
package com.calrolin.advertsales.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.calrolin.advertsales.AppDriver;
import com.calrolin.advertsales.R;
import com.calrolin.advertsales.search.SearchActivity;
import com.calrolin.advertsales.webview.RemoteCartFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {

    @Test
    public void cartOnTheMapWithCountsToggleSearchAndSubmit() throws Exception {
        StubServer server = AppDriver.startServer(true);
        try {
            ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
            TextView count = activity.findViewById(R.id.tv_count);
            // The count text stays empty until the server's answer is shown, so the looper runs
            // until the text appears.
            AppDriver.waitFor(() -> count.getText().length() > 0);
            assertEquals("共2个点位，7个广告位", count.getText().toString());
            assertEquals(2, ((MapView) activity.findViewById(R.id.mmap)).getMap().getMarkers().size());

            activity.findViewById(R.id.iv_change).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(!AppDriver.fragment(activity.getSupportFragmentManager(), RemoteCartFragment.class).isHidden());

            activity.findViewById(R.id.iv_cart_search).performClick();
            assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // ButterKnife ignores a click until the main looper has run after the previous click.
            // Without this idle, the submit click would start nothing.
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(R.id.tv_submit).performClick();
            assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("/remote/#/order/create"));
        } finally {
            server.stop();
        }
    }
}
