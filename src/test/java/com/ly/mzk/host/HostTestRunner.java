/*
 * Makes Robolectric build each test's environment from HostEnvironment, whose instrumentation
 * gives the application an existing native library folder before its onCreate runs. The runner
 * binds the environment spec into Robolectric's injector, and the environment then swaps in its
 * own instrumentation.
 */
package com.ly.mzk.host;

import android.app.Application;
import android.app.Instrumentation;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.android.internal.RoboMonitoringInstrumentation;
import org.robolectric.internal.AndroidSandbox.TestEnvironmentSpec;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.File;

import javax.inject.Named;

/**
 * Runs the app under Robolectric as a device would, with the one thing a device gives that
 * Robolectric does not: the application's native library folder (Fresco.initialize reads it).
 */
public class HostTestRunner extends RobolectricTestRunner {
    public HostTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass, defaultInjector()
                .bind(TestEnvironmentSpec.class, new TestEnvironmentSpec(HostEnvironment.class))
                .build());
    }

    public static class HostEnvironment extends AndroidTestEnvironment {
        public HostEnvironment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] plugins) {
            super(runtimeSdk, compileSdk, shadowProviders, plugins);
        }

        @Override
        protected Instrumentation pickInstrumentation() {
            return new RoboMonitoringInstrumentation() {
                @Override
                public void callApplicationOnCreate(Application app) {
                    // The folder sits under the app's data directory; mkdirs leaves an existing
                    // folder as it is.
                    File libs = new File(app.getApplicationInfo().dataDir, "lib");
                    libs.mkdirs();
                    app.getApplicationInfo().nativeLibraryDir = libs.getAbsolutePath();
                    // The path is set before super, because that call runs the application's
                    // onCreate, which reads it.
                    super.callApplicationOnCreate(app);
                }
            };
        }
    }
}
