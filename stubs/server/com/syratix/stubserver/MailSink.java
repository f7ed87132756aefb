/*
 * Stand-in for the developer's mail server (not to be had here): a small SMTP server on the
 * loopback address that accepts every message it is sent (any login passes) and keeps each one,
 * with its envelope sender, recipients and raw content, for a test to read.
 */
package com.syratix.stubserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stores each received message in memory for awaitMessages or getMessages to read, and never
 * relays it onward as a real mail server would. Call start before getHost or getPort, because both
 * read the socket that start opens on a free loopback port.
 */
public class MailSink {

    /** One message as received: the MAIL FROM address, the RCPT TO addresses and the DATA text. */
    public static class Message {
        public final String from;
        public final List<String> to;
        public final String data;

        Message(String from, List<String> to, String data) {
            this.from = from;
            this.to = to;
            this.data = data;
        }
    }

    private final List<Message> messages = new ArrayList<>();
    private ServerSocket serverSocket;

    public void start() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    Thread session = new Thread(() -> serve(socket), "MailSink session");
                    session.setDaemon(true);
                    session.start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "MailSink");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String getHost() {
        return serverSocket.getInetAddress().getHostAddress();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    public synchronized List<Message> getMessages() {
        return new ArrayList<>(messages);
    }

    /** Waits until at least count messages have arrived or the time is up; returns those received. */
    public synchronized List<Message> awaitMessages(int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        for (long left = timeoutMillis; messages.size() < count && left > 0; left = end - System.currentTimeMillis()) {
            wait(left);
        }
        return getMessages();
    }

    private synchronized void keep(Message message) {
        messages.add(message);
        notifyAll();
    }

    private void serve(Socket socket) {
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
             Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8)) {
            reply(out, "220 localhost MailSink ESMTP");
            String from = null;
            List<String> to = new ArrayList<>();
            String line;
            while ((line = in.readLine()) != null) {
                String verb = line.split(" ", 2)[0].toUpperCase(Locale.ROOT);
                String arg = line.length() > verb.length() ? line.substring(verb.length()).trim() : "";
                switch (verb) {
                    case "EHLO":
                        reply(out, "250-localhost\r\n250-AUTH PLAIN LOGIN\r\n250 8BITMIME");
                        break;
                    case "HELO":
                        reply(out, "250 localhost");
                        break;
                    case "AUTH":
                        String[] parts = arg.split(" ");
                        if (parts[0].equalsIgnoreCase("LOGIN")) {
                            reply(out, "334 VXNlcm5hbWU6"); // "Username:"
                            in.readLine();
                            reply(out, "334 UGFzc3dvcmQ6"); // "Password:"
                            in.readLine();
                        } else if (parts[0].equalsIgnoreCase("PLAIN") && parts.length == 1) {
                            reply(out, "334 ");
                            in.readLine();
                        } else if (!parts[0].equalsIgnoreCase("PLAIN")) {
                            reply(out, "504 Unrecognized authentication type");
                            break;
                        }
                        // Any AUTH LOGIN or PLAIN exchange gets 235 here without its credentials
                        // being decoded or checked, whereas a real SMTP server verifies them and
                        // can refuse the login.
                        reply(out, "235 Authentication successful");
                        break;
                    case "MAIL":
                        from = address(arg);
                        to = new ArrayList<>();
                        reply(out, "250 OK");
                        break;
                    case "RCPT":
                        if (from == null) {
                            reply(out, "503 MAIL first");
                        } else {
                            to.add(address(arg));
                            reply(out, "250 OK");
                        }
                        break;
                    case "DATA":
                        if (to.isEmpty()) {
                            reply(out, "503 RCPT first");
                            break;
                        }
                        reply(out, "354 End data with <CR><LF>.<CR><LF>");
                        StringBuilder data = new StringBuilder();
                        while ((line = in.readLine()) != null && !line.equals(".")) {
                            data.append(line.startsWith(".") ? line.substring(1) : line).append("\r\n");
                        }
                        keep(new Message(from, to, data.toString()));
                        from = null;
                        to = new ArrayList<>();
                        reply(out, "250 OK queued");
                        break;
                    case "RSET":
                        from = null;
                        to = new ArrayList<>();
                        reply(out, "250 OK");
                        break;
                    case "NOOP":
                        reply(out, "250 OK");
                        break;
                    case "QUIT":
                        reply(out, "221 Bye");
                        return;
                    default:
                        reply(out, "502 Command not implemented");
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** The address inside "FROM:&lt;a@b&gt; SIZE=1" or "TO:&lt;a@b&gt;". */
    private static String address(String arg) {
        int open = arg.indexOf('<'), close = arg.indexOf('>', open + 1);
        return open >= 0 && close > open ? arg.substring(open + 1, close) : arg.substring(arg.indexOf(':') + 1).trim();
    }

    private static void reply(Writer out, String text) throws IOException {
        out.write(text + "\r\n");
        out.flush();
    }
}
