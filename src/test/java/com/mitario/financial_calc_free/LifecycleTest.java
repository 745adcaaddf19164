/*
 * Robolectric tests of the application lifecycle. One starts the app with a no-ads tier already
 * stored and opens and closes screens; the other runs the manifest's lifecycle initializer by hand
 * and checks that a started activity becomes MainApplication's app context.
 */
package com.mitario.financial_calc_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    /**
     * Stores tier 2 as bought before MainApplication.onCreate runs, so the app starts ad-free;
     * setAppContext comes first so that saveData runs with the context in place.
     */
    public static class BoughtApp extends MainApplication {
        @Override
        public void onCreate() {
            MainApplication.setAppContext(this);
            BuyUtil.saveData(BuyUtil.SKU_NO_AD + "2", true, 1642932000000L);
            super.onCreate();
        }
    }

    @After
    public void undo() {
        // Clears the stored tier so that it does not carry into other tests.
        BuyUtil.resetData(BuyUtil.SKU_NO_AD + "2", false);
    }

    @Test
    @Config(application = BoughtApp.class)
    public void appBoughtBeforeLaunchMovesBetweenScreens() throws Exception {
        ActivityController<MainActivity> main = Screens.open(MainActivity.class);
        assertEquals(View.GONE, main.get().findViewById(R.id.btn_remove).getVisibility());
        // Each screen is opened, then fully destroyed, and main is resumed so the next click
        // reaches it.
        for (int button : new int[] {R.id.btnLoan, R.id.btnSets}) {
            Screens.click(main.get(), button);
            Screens.follow(main).pause().stop().destroy();
            main.resume();
        }
        Screens.click(main.get(), R.id.btnExit);
        main.pause().stop().destroy();
    }

    @Test
    public void startedActivityBecomesAppContext() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.mitario.financial_calc_free.lifecycle-process");
        MainActivity activity = Screens.open(MainActivity.class).get();
        assertSame(activity, MainApplication.getAppContext());
    }
}
