package com.dorlaria.ydx.passenger.beta.stomp.stomp.client;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

/** What the STOMP client makes of the server's messages. */
@RunWith(RobolectricTestRunner.class)
public class StompClientTest {

    @Test
    public void aHeartBeatOfSeveralLineEndsIsTakenAsAHeartBeat() throws Exception {
        // a frame parsed from it would have no command line and throw
        new StompClient(new URI("ws://localhost/stomp")).onMessage("\n\n");
    }
}
