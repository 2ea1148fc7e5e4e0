/*
 * Checks two rules of ParkManager's park list under Robolectric. Paged queries either extend the
 * near-park list or start it over. A search with no match empties the Park tab's list and shows
 * its message, and a matching search fills it again. Each check waits with AppHost.until for the
 * asynchronous result instead of asserting straight after the call.
 */
package com.bm.quickwashquickstop.park;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.park.manager.ParkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the parking jobs rest on: the pages, the empty search. */
@RunWith(RobolectricTestRunner.class)
public class ParkRulesTest {

    @Before
    public void setUp() {
        // Each test starts from AppHost.backend() and the same stored latitude and longitude, so
        // list order and contents do not depend on an earlier test.
        AppHost.backend();
        UserSettings.setLocationLatitude("26.647");
        UserSettings.setLocationLongitude("106.630");
    }

    /** A later page is added to the list; the first page starts it again. */
    @Test
    public void laterPagesAddToTheListAndTheFirstStartsItAgain() {
        // With page size 10 the list size goes 10, then 14, then 10. Page 3 adds its 4 items to
        // page 1's 10 rather than replacing them, and asking for page 1 again starts the list
        // over.
        ParkManager.queryParkList("26.5840", "106.7140", "", 1, 10);
        AppHost.until("first page", () -> ParkManager.getNearParkInfoList() != null && ParkManager.getNearParkInfoList().size() == 10);
        ParkManager.queryParkList("26.5840", "106.7140", "", 3, 10);
        AppHost.until("last page added", () -> ParkManager.getNearParkInfoList().size() == 14);
        ParkManager.queryParkList("26.5840", "106.7140", "", 1, 10);
        AppHost.until("first page again", () -> ParkManager.getNearParkInfoList().size() == 10);
    }

    /** A search that finds nothing empties the Park tab's list and shows the search's own message. */
    @Test
    public void emptySearch() {
        FrameworkUI frame = AppHost.start(FrameworkUI.class);
        tap(frame.findViewById(R.id.tab_park_here));
        // The first load of 10 must arrive before typing, so the empty-state check below cannot
        // pass on a list that was never filled.
        AppHost.until("list", () -> ParkManager.getNearParkInfoList() != null && ParkManager.getNearParkInfoList().size() == 10);
        ((EditText) frame.findViewById(R.id.park_list_search_edit)).setText("火星停车场");
        AppHost.until("empty list", () -> frame.findViewById(R.id.park_near_list_empty).isShown());
        // The empty view's text must equal the search's own message, written here as escaped
        // characters.
        assertEquals("\u656c\u8bf7\u671f\u5f85\uff0c\u66f4\u591a\u505c\u8f66\u573a\u5373\u5c06\u5f00\u901a\u54af",
                ParkingJobsTest.text(frame.getWindow().getDecorView(), R.id.park_near_list_empty));
        ((EditText) frame.findViewById(R.id.park_list_search_edit)).setText("世纪城");
        // A second search matching one park must both refill the list and hide the empty view, so
        // the empty state does not stick.
        AppHost.until("found", () -> ParkManager.getNearParkInfoList() != null
                && ParkManager.getNearParkInfoList().size() == 1
                && !frame.findViewById(R.id.park_near_list_empty).isShown());
    }
}
