package com.mitario.financial_calc_free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app's screens under Robolectric as a user does: open a screen, type, click, read,
 * and follow the screen that a click started, pausing the one left as the system does.
 */
final class Screens {

    private Screens() {
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        return open(screen, null);
    }

    /** Leaves the screen (its onPause saves the inputs) and opens it anew. */
    static <T extends Activity> ActivityController<T> reopen(ActivityController<T> screen) {
        screen.pause().stop().destroy();
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) screen.get().getClass();
        return open(type);
    }

    /** Pauses the screen left and opens the one that it started last, with its intent. */
    static ActivityController<? extends Activity> follow(ActivityController<? extends Activity> from)
            throws ClassNotFoundException {
        Intent intent = started();
        from.pause();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        return open(screen, intent);
    }

    /** The intent of the screen started last, or null; each call takes one off the list. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static boolean menu(Activity activity, int itemId) {
        boolean handled = shadowOf(activity).clickMenuItem(itemId);
        idle();
        return handled;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }
}
