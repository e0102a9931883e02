package com.elsano.lms_tipl;

import com.elsano.lms_tipl.stub.LmsStubServer;

import org.junit.After;
import org.junit.Before;

/** A test with the stand-in server running, seeded afresh for each test. */
public abstract class StubTest {
    protected LmsStubServer stub;

    @Before
    public void startStub() throws Exception {
        // A fresh server per test re-reads the seed files, so what one test posts never reaches
        // the next. Stopping it after each test frees the fixed port.
        stub = LmsStubServer.startDefault();
    }

    @After
    public void stopStub() {
        if (stub != null) {
            stub.stop();
        }
    }
}
