/*
 * Stand-in for a network receipt/kitchen printer (raw ESC/POS over TCP, port 9100 by default).
 * It listens on 127.0.0.1, keeps every job it receives (one job per connection, until the sender
 * closes it) and gives each job back as raw bytes or as text with the ESC/POS control sequences
 * dropped. Start it by itself with
 * {@code java -cp target/test-classes printer.PrinterStandIn [port]}; it then prints each job's
 * text as it arrives.
 */
package printer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PrinterStandIn implements AutoCloseable {

    private final ServerSocket server;
    private final List<byte[]> jobs = new ArrayList<>();

    /** Listens on 127.0.0.1 at the port; 0 picks a free one (see {@link #port()}). */
    public PrinterStandIn(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "printer-stand-in-" + port());
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept(); InputStream in = socket.getInputStream()) {
                ByteArrayOutputStream job = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    job.write(buffer, 0, n);
                }
                synchronized (jobs) {
                    jobs.add(job.toByteArray());
                    jobs.notifyAll();
                }
                onJob(job.toByteArray());
            } catch (IOException e) {
                // A closed server ends the loop; a broken connection loses only its own job.
            }
        }
    }

    /** Called for each finished job; the command-line printer shows its text. */
    protected void onJob(byte[] job) {
    }

    /** Waits up to timeoutMs until at least count jobs have arrived; returns all jobs so far. */
    public List<byte[]> awaitJobs(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (jobs) {
            while (jobs.size() < count && System.currentTimeMillis() < end) {
                jobs.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return new ArrayList<>(jobs);
        }
    }

    /** The job's printable text (Latin-1), ESC/POS commands and their parameters dropped. */
    public static String text(byte[] job) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < job.length) {
            int b = job[i] & 0xFF;
            if (b == 0x1B && i + 1 < job.length) {
                i = skipEsc(job, i + 1);
            } else if (b == 0x1D && i + 1 < job.length) {
                i = skipGs(job, i + 1);
            } else if (b == 0x1C && i + 1 < job.length) {
                int c = job[i + 1];
                i += c == 'p' ? 4 : 2;
            } else if (b == 0x10 && i + 1 < job.length) {
                i += 3;
            } else {
                if (b >= 0x20 || b == '\n' || b == '\t') {
                    out.write(b);
                }
                i++;
            }
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** Index after an ESC command whose command byte is at c. */
    private static int skipEsc(byte[] job, int c) {
        switch (job[c]) {
            case '@': case '2': case '<':
                return c + 1;
            case 'p':
                return c + 4;
            case '$': case '\\':
                return c + 3;
            case '*': {
                int m = at(job, c + 1);
                int dots = at(job, c + 2) | at(job, c + 3) << 8;
                return c + 4 + dots * (m >= 32 ? 3 : 1);
            }
            case 'D': case 'B': {
                int i = c + 1;
                while (i < job.length && job[i] != 0) i++;
                return i + 1;
            }
            default:
                return c + 2;
        }
    }

    /** Index after a GS command whose command byte is at c. */
    private static int skipGs(byte[] job, int c) {
        switch (job[c]) {
            case 'V': {
                int m = at(job, c + 1);
                return c + (m == 65 || m == 66 || m == 97 || m == 98 ? 3 : 2);
            }
            case 'v': {
                int bytesWide = at(job, c + 3) | at(job, c + 4) << 8;
                int high = at(job, c + 5) | at(job, c + 6) << 8;
                return c + 7 + bytesWide * high;
            }
            case '(': case '8': {
                int length = at(job, c + 2) | at(job, c + 3) << 8;
                return c + 4 + length;
            }
            case 'k': {
                int m = at(job, c + 1);
                if (m >= 65) return c + 3 + at(job, c + 2);
                int i = c + 2;
                while (i < job.length && job[i] != 0) i++;
                return i + 1;
            }
            case 'L': case 'W': case '$': case '\\': case 'P':
                return c + 3;
            default:
                return c + 2;
        }
    }

    private static int at(byte[] job, int i) {
        return i < job.length ? job[i] & 0xFF : 0;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9100;
        PrinterStandIn printer = new PrinterStandIn(port) {
            @Override
            protected void onJob(byte[] job) {
                System.out.println("---- job (" + job.length + " bytes) ----");
                System.out.println(text(job));
            }
        };
        System.out.println("Printer stand-in listening on 127.0.0.1:" + printer.port());
        Thread.currentThread().join();
    }
}
