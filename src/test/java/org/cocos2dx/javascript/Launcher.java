/*
 * The start: does the host's part. Robolectric launches AppActivity, then each line of the file
 * named by -Dcalls is one script call, "method [argument]", invoked on AppActivity as the engine's
 * bridge would. Run: mvn test -Dtest=Launcher -Dcalls=examples/calls.txt
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] call = line.trim().split(" ", 2);
            System.out.println("> " + line.trim());
            Object result = call.length == 1
                    ? AppActivity.class.getMethod(call[0]).invoke(null)
                    : AppActivity.class.getMethod(call[0], String.class).invoke(null, call[1]);
            if (result != null) {
                System.out.println(call[0] + " returned " + result);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
    }
}
