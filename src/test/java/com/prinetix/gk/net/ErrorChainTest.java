/*
 * Checks how ErrorDispatcher.Instance sorts throwables into handler types. Each test passes one
 * exception through dispatch and compares the list of type names that the callback received.
 */
package com.prinetix.gk.net;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonSyntaxException;
import com.prinetix.gk.errorhandle.ErrorDispatcher;
import com.prinetix.gk.errorhandle.ServerException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ErrorChainTest {

    /**
     * Records the name of each type the dispatcher reports. An empty list means the error was
     * dropped, and two entries would mean a handler ran twice.
     */
    private List<String> dispatch(Throwable e) {
        List<String> got = new ArrayList<>();
        ErrorDispatcher.Instance.dispatch(e, (type, msg) -> got.add(type.name()));
        return got;
    }

    @Test
    public void eachKindReachesItsHandlerOnce() {
        assertEquals(List.of("NetWork"), dispatch(new ConnectException("Connection refused")));
        assertEquals(List.of("Server"), dispatch(new ServerException("HTTP 500")));
        assertEquals(List.of("Internal"), dispatch(new JsonSyntaxException("bad json")));
        assertEquals(List.of("Internal"), dispatch(new NumberFormatException()));
        assertEquals(List.of("UnKnow"), dispatch(new IllegalStateException("odd")));
    }

    @Test
    public void cancelledOrClosedIsSwallowed() {
        // An IOException whose message is "Canceled" or "socket closed" must produce no callback
        // at all.
        assertEquals(List.of(), dispatch(new IOException("Canceled")));
        assertEquals(List.of(), dispatch(new IOException("socket closed")));
    }

    @Test
    public void wrappedCauseIsHandledOnce() {
        // A SocketTimeoutException wrapped in a RuntimeException must still come out as NetWork,
        // once only, not once for the wrapper and again for its cause.
        assertEquals(List.of("NetWork"), dispatch(new RuntimeException(new SocketTimeoutException())));
    }
}
