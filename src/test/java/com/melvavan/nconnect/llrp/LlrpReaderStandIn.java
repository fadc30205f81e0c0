/*
 * Runs a minimal LLRP reader on loopback port 5084 so LLRP readers can be tested without hardware.
 * The constructor binds the port and starts a daemon thread running serve, so it must be created
 * before a reader connects. serve takes one client at a time: it sends the connection event, then
 * reads frames in a loop, records each request name, and writes the response. After START_ROSPEC
 * it also writes one report per tag. The test thread and the server thread share requests and
 * refused. close, usually through try-with-resources, frees the port for the next test.
 */
package com.melvavan.nconnect.llrp;

import org.llrp.ltk.generated.LLRPMessageFactory;
import org.llrp.ltk.generated.enumerations.ConnectionAttemptStatusType;
import org.llrp.ltk.generated.enumerations.StatusCode;
import org.llrp.ltk.generated.messages.READER_EVENT_NOTIFICATION;
import org.llrp.ltk.generated.messages.RO_ACCESS_REPORT;
import org.llrp.ltk.generated.messages.START_ROSPEC;
import org.llrp.ltk.generated.parameters.ConnectionAttemptEvent;
import org.llrp.ltk.generated.parameters.EPC_96;
import org.llrp.ltk.generated.parameters.LLRPStatus;
import org.llrp.ltk.generated.parameters.ReaderEventNotificationData;
import org.llrp.ltk.generated.parameters.TagReportData;
import org.llrp.ltk.generated.parameters.UTCTimestamp;
import org.llrp.ltk.types.Integer96_HEX;
import org.llrp.ltk.types.LLRPMessage;
import org.llrp.ltk.types.UnsignedLong_DATETIME;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A small LLRP reader on 127.0.0.1:5084 (one client at a time): announces the connection, answers
 * every request with its *_RESPONSE (M_Success) and, once an ROSpec is started, reports each of
 * its tags (96-bit EPCs, hex) in an RO_ACCESS_REPORT of its own. Keeps the names of the requests.
 * A request named in refused is answered once with R_DeviceError instead.
 */
public class LlrpReaderStandIn implements AutoCloseable {

    /**
     * Synchronized because the server thread adds names while the test thread reads them.
     */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile because the test thread sets it and the server thread reads and clears it.
     */
    public volatile String refused;
    private final ServerSocket server;
    private final List<String> tags;

    public LlrpReaderStandIn(List<String> tags) throws IOException {
        this.tags = tags;
        server = new ServerSocket();
        // Must be set before bind; it lets the next test bind 5084 again soon after this one
        // closed it.
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 5084));
        Thread thread = new Thread(this::serve, "llrp-reader-stand-in");
        // A daemon thread, so a blocked accept can't keep the JVM from exiting.
        thread.setDaemon(true);
        thread.start();
    }

    private void serve() {
        // After close, accept throws; the catch swallows it and this check ends the loop.
        while (!server.isClosed()) {
            try (Socket client = server.accept()) {
                DataInputStream in = new DataInputStream(client.getInputStream());
                OutputStream out = client.getOutputStream();
                send(out, connected());
                while (true) {
                    // An LLRP header is 10 bytes, and bytes 2–5 hold the whole message length,
                    // header included; a length of 10 means no body.
                    byte[] header = new byte[10];
                    in.readFully(header);
                    byte[] frame = new byte[ByteBuffer.wrap(header, 2, 4).getInt()];
                    // The factory parses a complete message, so the header is copied to the start
                    // of the frame and the body is read in after it.
                    System.arraycopy(header, 0, frame, 0, 10);
                    in.readFully(frame, 10, frame.length - 10);
                    LLRPMessage request = LLRPMessageFactory.createLLRPMessage(frame);
                    requests.add(request.getName());
                    // While refused is null, equals gives false, so every request is answered with
                    // success.
                    boolean refuse = request.getName().equals(refused);
                    if (refuse) {
                        // Clears the name so the next request of the same type succeeds.
                        refused = null;
                    }
                    send(out, answer(request, refuse ? "R_DeviceError" : "M_Success"));
                    // Tag reports follow the response, so the client sees START_ROSPEC accepted
                    // before any tag arrives.
                    if (request instanceof START_ROSPEC) {
                        for (String tag : tags) {
                            send(out, report(tag));
                        }
                    }
                }
            } catch (Exception e) {
                // client gone or server closed: wait for the next client
            }
        }
    }

    private static void send(OutputStream out, LLRPMessage message) throws Exception {
        out.write(message.encodeBinary());
        out.flush();
    }

    private static LLRPMessage answer(LLRPMessage request, String code) throws Exception {
        // Finds the response class by its naming convention, e.g. ADD_ROSPEC gives
        // ADD_ROSPEC_RESPONSE.
        LLRPMessage response = (LLRPMessage) Class.forName(request.getClass().getName() + "_RESPONSE").newInstance();
        // Copies the request's message ID so the client can match the response to the request it
        // sent.
        response.setMessageID(request.getMessageID());
        LLRPStatus status = new LLRPStatus();
        status.setStatusCode(new StatusCode(code));
        status.setErrorDescription(new org.llrp.ltk.types.UTF8String_UTF_8(""));
        // Reflection lets one method fill the status of any response type.
        response.getClass().getMethod("setLLRPStatus", LLRPStatus.class).invoke(response, status);
        return response;
    }

    private static READER_EVENT_NOTIFICATION connected() {
        ConnectionAttemptEvent event = new ConnectionAttemptEvent();
        event.setStatus(new ConnectionAttemptStatusType(ConnectionAttemptStatusType.Success));
        UTCTimestamp time = new UTCTimestamp();
        // LLRP timestamps are in microseconds, so milliseconds are multiplied by 1000.
        time.setMicroseconds(new UnsignedLong_DATETIME(System.currentTimeMillis() * 1000));
        ReaderEventNotificationData data = new ReaderEventNotificationData();
        data.setTimestamp(time);
        data.setConnectionAttemptEvent(event);
        READER_EVENT_NOTIFICATION notification = new READER_EVENT_NOTIFICATION();
        notification.setReaderEventNotificationData(data);
        return notification;
    }

    private static RO_ACCESS_REPORT report(String epcHex) {
        EPC_96 epc = new EPC_96();
        // Parsed as base 16: 24 hex digits give the 96 bits of the EPC.
        epc.setEPC(new Integer96_HEX(epcHex, 16));
        TagReportData tag = new TagReportData();
        tag.setEPCParameter(epc);
        // Each report carries a single tag.
        List<TagReportData> tags = new ArrayList<>();
        tags.add(tag);
        RO_ACCESS_REPORT report = new RO_ACCESS_REPORT();
        report.setTagReportDataList(tags);
        return report;
    }

    @Override
    public void close() throws IOException {
        // Closing the socket makes the blocked accept throw, and serve then stops.
        server.close();
    }
}
