package caltatro.speedtestminilib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Measures the link to a speed test server over HTTP. download() fetches a known number of bytes
 * with GET /download?size=N; upload() sends as many with POST /upload, and the server answers with
 * the number of bytes it read. Speeds are bits per second over the time since the request began.
 */
public class SpeedTestClient {

    private static final int TRANSFER_SIZE = 10 * 1024 * 1024;
    private static final int CHUNK_SIZE = 64 * 1024;

    private final String host;
    private final int port;
    private SpeedTestListener listener;

    public SpeedTestClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setListener(SpeedTestListener listener) {
        this.listener = listener;
    }

    public void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http", host, port, "/download?size=" + TRANSFER_SIZE).openConnection();
        try {
            long start = System.nanoTime();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[CHUNK_SIZE];
            long total = 0;
            long lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                total += read;
                // Reports once per whole percent, so at most about a hundred updates per run.
                long percent = total * 100 / TRANSFER_SIZE;
                if (percent != lastPercent) {
                    listener.onDownloadSpeed(bitsPerSecond(total, start));
                    listener.onDownloadProgress(percent);
                    lastPercent = percent;
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    public void upload() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http", host, port, "/upload").openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setFixedLengthStreamingMode(TRANSFER_SIZE);
        try {
            long start = System.nanoTime();
            OutputStream out = connection.getOutputStream();
            byte[] buffer = new byte[CHUNK_SIZE];
            long total = 0;
            long lastPercent = -1;
            while (total < TRANSFER_SIZE) {
                int count = (int) Math.min(CHUNK_SIZE, TRANSFER_SIZE - total);
                out.write(buffer, 0, count);
                total += count;
                long percent = total * 100 / TRANSFER_SIZE;
                if (percent != lastPercent) {
                    listener.onUploadSpeed(bitsPerSecond(total, start));
                    listener.onUploadProgress(percent);
                    lastPercent = percent;
                }
            }
            out.close();
            // The last speed counts until the server has confirmed what it received.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            long received = Long.parseLong(reader.readLine().trim());
            listener.onUploadSpeed(bitsPerSecond(received, start));
        } finally {
            connection.disconnect();
        }
    }

    private static long bitsPerSecond(long bytes, long startNanos) {
        long elapsed = Math.max(1, System.nanoTime() - startNanos);
        return bytes * 8 * 1000000000L / elapsed;
    }
}
