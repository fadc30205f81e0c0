package com.bravelia.rvermasons;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.InvocationTargetException;

/**
 * Robolectric runner that shares one backend stand-in (package backend) among all sandboxes, and names the VM as a
 * device does, so that Retrofit delivers its callbacks on the main thread as it does there. After each test it lets
 * the replies still in flight land ({@link TestBackend#settle()}).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Override
    protected HelperTestRunner getHelperTestRunner(Class<?> bootstrappedTestClass) throws InitializationError {
        return new HelperTestRunner(bootstrappedTestClass) {
            @Override
            protected Statement withAfters(FrameworkMethod method, Object target, Statement statement) {
                Statement afters = super.withAfters(method, target, statement);
                return new Statement() {
                    @Override
                    public void evaluate() throws Throwable {
                        afters.evaluate();
                        // TestBackend as the sandbox loads it, where the test runs.
                        try {
                            Class.forName(TestBackend.class.getName(), true, target.getClass().getClassLoader())
                                    .getMethod("settle").invoke(null);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                };
            }
        };
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend")
                .build();
    }
}
