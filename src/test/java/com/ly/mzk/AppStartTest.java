/*
 * Checks under the custom runner that the manifest's application class is LoadApplication and that
 * MainActivity, driven through create, start and resume by setup(), ends in the RESUMED lifecycle
 * state.
 */
package com.ly.mzk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.Lifecycle;

import com.ly.mzk.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.ly.mzk.host.HostTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(HostTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsAndMainActivityResumes() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LoadApplication);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Lifecycle.State.RESUMED, controller.get().getLifecycle().getCurrentState());
    }
}
