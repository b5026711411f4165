/*
 * Runs the app's launcher activity, prints how far it gets, then prints every text shown by the
 * home screen ipMainmy.
 */
package com.velraria.lula_trpin.lac_day;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The start, as Android does it, under Robolectric; not part of the test run (see the README).
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // The launcher is read from the manifest's launch intent rather than named, so the example
        // follows whichever activity the manifest marks as the entry point.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        System.out.println("Launcher: " + launcher.getSimpleName());
        // A NullPointerException here is the expected stop at the splash's integrity check; it is
        // printed, not failed on.
        try {
            Robolectric.buildActivity(launcher, launch).setup();
        } catch (NullPointerException e) {
            System.out.println("It stops at its integrity check: " + e);
        }
        System.out.println("Behind the check, ipMainmy shows:");
        print(Robolectric.buildActivity(ipMainmy.class).setup().get().getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first, printing each TextView's text in child order.
     */
    private static void print(View view) {
        if (view instanceof TextView) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
