package com.melvitix.network.okhttp.internal.framed;

import java.io.IOException;

/**
 * Handler for streams initiated by the peer.
 */
public interface IncomingStreamHandler {
    /** Refuses all incoming streams. */
    IncomingStreamHandler REFUSE_INCOMING_STREAMS = new IncomingStreamHandler() {
        @Override
        public void receive(FramedStream stream) throws IOException {
            stream.close(ErrorCode.REFUSED_STREAM);
        }
    };

    void receive(FramedStream stream) throws IOException;
}
