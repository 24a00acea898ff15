/*
 * One Robolectric test of NetworkTask: posting a "{}" body to a host that cannot be reached still
 * calls the exposed post-execute callback, with an empty result and the request code given to the
 * constructor.
 */
package com.dallatix.core;

import android.app.Activity;

import com.dallatix.TestSupport;
import com.dallatix.asynctask.NetworkTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NetworkTaskTest {

    /** Every job's network call rests on this: a failed request still answers, with "" and its request code. */
    @Test
    public void unreachableUrlGivesEmptyAnswerWithTheRequestCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element arrays let the lambda record values, because captured locals must be
        // effectively final.
        final String[] answer = new String[1];
        final int[] code = new int[1];
        // Request code 7 has to come back unchanged in the callback.
        NetworkTask task = new NetworkTask(activity, 7, "{}");
        task.exposePostExecute((result, requestCode, statusCode, message) -> {
            answer[0] = result;
            code[0] = requestCode;
        });
        task.execute("http://unreachable.invalid/contentaggregate/ServicesNew/login");
        TestSupport.settle(10000, () -> answer[0] != null);
        assertEquals("", answer[0]);
        assertEquals(7, code[0]);
    }
}
