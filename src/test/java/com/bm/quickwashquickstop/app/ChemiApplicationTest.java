/*
 * Checks that the application's onCreate work has left its shared services ready: the static
 * context, the main-process flag, the database manager, the image loader, the xUtils app reference
 * and the location client.
 */
package com.bm.quickwashquickstop.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bm.quickwashquickstop.db.DBManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class ChemiApplicationTest {

    @Test
    public void onCreateSetsUpTheAppServices() {
        ChemiApplication app = (ChemiApplication) RuntimeEnvironment.getApplication();
        // waitToInit is called before any assertion, so each service is checked only after
        // initialisation has been awaited.
        app.waitToInit();

        assertSame(app, ChemiApplication.getContext());
        assertTrue(app.isMainProcess());
        assertNotNull(DBManager.getDBCommon());
        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(x.app());
        assertNotNull(ChemiApplication.mLocationClient);
    }
}
