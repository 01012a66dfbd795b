/*
 * Tests the boards tab, MediaFragment inside MainActivity, with the server logged in as u1. It
 * covers the map markers for the chosen board level, the repair banner, the filter panel that
 * builds a query and shows a count badge, and the list toggle. Setup zeroes FilterFragment's
 * static count, opens tab 0 and keeps the tab's root view in boards. markerNames reads the marker
 * titles off the map, so the tests wait on marker counts while server answers arrive.
 */
package com.calrolin.advertsales.main.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.calrolin.advertsales.AppDriver;
import com.calrolin.advertsales.R;
import com.calrolin.advertsales.main.MainActivity;
import com.calrolin.advertsales.utils.StoreUtils;
import com.calrolin.advertsales.webview.RemoteMediaFragment;
import com.calrolin.advertsales.widget.FilterInputView;
import com.donkingliang.labels.LabelsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MediaFragmentTest {
    private StubServer server;
    private MainActivity activity;
    private View boards;

    @Before
    public void openBoardsTab() throws Exception {
        server = AppDriver.startServer(true);
        // filterNums is static and lasts across tests in the same class loader. It is zeroed so a
        // value from an earlier test does not carry over.
        FilterFragment.filterNums = 0;
        activity = Robolectric.buildActivity(MainActivity.class, MainActivity.newIntent(AppDriver.app(), 0)).setup().get();
        boards = AppDriver.fragment(activity.getSupportFragmentManager(), MediaFragment.class).getView();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private List<String> markerNames() {
        List<String> names = new ArrayList<>();
        for (Marker marker : ((MapView) boards.findViewById(R.id.mmap)).getMap().getMarkers()) {
            names.add(marker.getTitle());
        }
        return names;
    }

    @Test
    public void spotsAroundTheCentreForTheChosenBoardLevelAndTheRepairBanner() throws Exception {
        // All board levels at first; the far spot is out of range.
        AppDriver.waitFor(() -> markerNames().size() == 3);
        assertTrue(markerNames().contains("阳光花园东门"));
        TextView repair = boards.findViewById(R.id.tv_to_be_repair);
        AppDriver.waitFor(() -> repair.getVisibility() == View.VISIBLE);
        assertTrue(repair.getText().toString().startsWith("待修复媒体：3"));
        // Drains every intent recorded so far, so the next getNextStartedActivity returns only
        // what the banner click starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // only what the banner starts is looked at
        }
        repair.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("/remote/#/repairDamageList"));

        boards.findViewById(R.id.tv_show_type).performClick();
        // The media-type popup is a private field, so it is read by reflection to reach its list
        // of board levels.
        Field popup = MediaFragment.class.getDeclaredField("mPopMediaType");
        popup.setAccessible(true);
        LinearLayout levels = ((PopupWindow) popup.get(AppDriver.fragment(activity.getSupportFragmentManager(), MediaFragment.class)))
                .getContentView().findViewById(R.id.ll_list);
        // The level list fills from a server answer. Clicking child 1, the second level, must
        // store b2 as the current level, change the type label and leave one marker.
        AppDriver.waitFor(() -> levels.getChildCount() == 2);
        levels.getChildAt(1).performClick();
        assertEquals("b2", StoreUtils.getCurrentBoardLv1());
        assertEquals("道闸广告", ((TextView) boards.findViewById(R.id.tv_show_type)).getText().toString());
        AppDriver.waitFor(() -> markerNames().size() == 1);
        assertEquals("翠湖苑道闸", markerNames().get(0));
    }

    @Test
    public void filterPanelBuildsTheQueryFromTheServersFieldsAndCountsIt() throws Exception {
        // Waits until the first markers are shown and level b1 is stored before the filter panel
        // is opened.
        AppDriver.waitFor(() -> markerNames().size() == 3 && "b1".equals(StoreUtils.getCurrentBoardLv1()));
        boards.findViewById(R.id.iv_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment filter = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container1);
        ViewGroup fields = filter.getView().findViewById(R.id.ll_filter_list);
        FilterInputView name = null;
        LabelsView district = null;
        // The panel's fields are built at run time, so their views are found by type. The loop
        // keeps the last FilterInputView and the last LabelsView among the list's children.
        for (int i = 0; i < fields.getChildCount(); i++) {
            View field = fields.getChildAt(i);
            name = field instanceof FilterInputView ? (FilterInputView) field : name;
            district = field instanceof LabelsView ? (LabelsView) field : district;
        }
        ((EditText) name.findViewById(R.id.et_input)).setText("阳光");
        // Child 1 of the labels view is its second label; clicking it selects that district.
        district.getChildAt(1).performClick();
        filter.getView().findViewById(R.id.tv_commit).performClick();
        AppDriver.waitFor(() -> markerNames().size() == 1);
        assertEquals("阳光花园西门", markerNames().get(0));
        // After one typed name and one chosen label, the badge must read 2 and the panel must be
        // hidden.
        assertEquals("2", ((TextView) boards.findViewById(R.id.tv_badger)).getText().toString());
        assertTrue(filter.isHidden());

        // Commit hid the panel, so it is shown again with commitNow, which applies at once, before
        // reset is clicked.
        activity.getSupportFragmentManager().beginTransaction().show(filter).commitNow();
        filter.getView().findViewById(R.id.tv_reset).performClick();
        assertEquals("", name.getViewInput());
        assertEquals(0, district.getSelectLabelDatas().size());
        // The looper runs before the next click because ButterKnife drops a click until the main
        // looper has run after the previous one.
        shadowOf(Looper.getMainLooper()).idle();
        filter.getView().findViewById(R.id.view_hide).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filter.isHidden());
    }

    @Test
    public void listToggleShowsTheRemoteListPage() throws Exception {
        boards.findViewById(R.id.iv_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment child : AppDriver.fragment(activity.getSupportFragmentManager(), MediaFragment.class).getChildFragmentManager().getFragments()) {
            // Keeps the last child fragment that is not hidden. After the toggle that child must
            // be the remote list page, and the repair banner must be GONE.
            shown = child.isHidden() ? shown : child;
        }
        assertTrue(shown instanceof RemoteMediaFragment);
        assertEquals(View.GONE, boards.findViewById(R.id.tv_to_be_repair).getVisibility());
    }
}
