package com.calrolin.advertsales;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Starts the app in its host, as the README says: boots APP from the manifest, starts the server
 * stand-in, launches the launcher activity through the launcher intent, prints what the screen
 * shows and saves a screenshot; with -Dlogin=true a token of the server's is stored first, so the
 * app logs in by itself and the main screen follows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Reads the system property; when it is absent, this is false and no token is stored.
        StubServer server = AppDriver.startServer(Boolean.getBoolean("login"));
        try {
            Intent launcher = AppDriver.app().getPackageManager()
                    .getLaunchIntentForPackage(AppDriver.app().getPackageName());
            ResolveInfo info = AppDriver.app().getPackageManager().resolveActivity(launcher, 0);
            // Sets the resolved class because launch looks the activity up by its component name.
            launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            Activity activity = AppDriver.launch(launcher);
            show(activity);
            if (Boolean.getBoolean("login")) {
                // The lambda needs a variable that is not reassigned, and activity is reassigned
                // below.
                Activity finalActivity = activity;
                Intent next = AppDriver.waitFor(() -> shadowOf(finalActivity).getNextStartedActivity());
                activity = AppDriver.launch(next);
                // A fixed pause for work the main screen runs off the main looper. The waitFor
                // then runs the looper once to deliver what that work posted.
                Thread.sleep(2000);
                AppDriver.waitFor(() -> true);
                show(activity);
            }
        } finally {
            // Stops the server even when a launch or wait fails.
            server.stop();
        }
    }

    private static void show(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getName());
        System.out.print(AppDriver.screenText(activity));
        System.out.println("screenshot: " + AppDriver.screenshot(activity, activity.getClass().getSimpleName()));
    }
}
