/*
 * Tests the search screen for three callers. The media fragment searches the stub server's spots,
 * the task fragment searches pieces stored on the device, and the cart caller searches the cart.
 * In each case the first result is opened and the url of the started page is checked.
 * searchAndOpenFirst types the keywords, sends the keyboard search action, waits for the exact
 * result count and clicks the first row.
 */
package com.calrolin.advertsales.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calrolin.advertsales.AppDriver;
import com.calrolin.advertsales.R;
import com.calrolin.advertsales.main.media.MediaFragment;
import com.calrolin.advertsales.main.task.TaskFragment;
import com.calrolin.advertsales.model.local.TaskSpotEntity;
import com.calrolin.advertsales.model.response.UniformPoleResponse;
import com.calrolin.advertsales.utils.StoreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer(true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Searches as the caller of that class name and opens the first result. */
    private String searchAndOpenFirst(String caller, String keywords, int results) throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.newIntent(AppDriver.app(), caller)).setup().get();
        EditText input = activity.findViewById(R.id.et_keywords);
        // Idling first lets work posted during setup finish before the field is used.
        shadowOf(Looper.getMainLooper()).idle();
        input.requestFocus();
        shadowOf(activity).setCurrentFocus(input);
        input.setText(keywords);
        // The search runs from the keyboard's search action, not from a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = activity.findViewById(R.id.lv_search_history);
        // The wait ends only at the exact count, so too many or too few results hold the test
        // until waitFor gives up.
        AppDriver.waitFor(() -> list.getAdapter().getCount() == results);
        shadowOf(list).performItemClick(0);
        return shadowOf(activity).getNextStartedActivity().getStringExtra("url");
    }

    @Test
    public void boardsSearchTheServersSpots() throws Exception {
        // Two server spots match the keyword; the first opens the media detail page of s1.
        assertEquals(server.baseUrl() + "/remote/#/media/detail/s1/1",
                searchAndOpenFirst(MediaFragment.class.getName(), "阳光", 2));
    }

    @Test
    public void tasksSearchTheLocalPieces() throws Exception {
        UniformPoleResponse.TaskSpot spot = JSON.parseObject(
                "{\"id\":\"p1\",\"pieces\":[{\"id\":\"pc1\",\"title\":\"灯杆A面\"},{\"id\":\"pc2\",\"title\":\"灯杆B面\"}]}",
                UniformPoleResponse.TaskSpot.class);
        // Pole p1 is stored with two pieces, and only pc2's title contains the keyword.
        TaskSpotEntity.insertAll(Collections.singletonList(spot));
        assertEquals("file:///android_asset/local/./index.html#/task/detail/pc2",
                searchAndOpenFirst(TaskFragment.class.getName(), "B面", 1));
        // Opening a task piece also stores its pole's id as the current uniform id.
        assertEquals("p1", StoreUtils.getUniformId());
    }

    @Test
    public void cartSearchesTheCartWithTheQuery() throws Exception {
        // The cart caller is named by a plain string; its match opens the cart detail page of s3.
        assertEquals(server.baseUrl() + "/remote/#/cart/detail/s3/2",
                searchAndOpenFirst("ShoppingCartActivity", "翠湖", 1));
    }
}
