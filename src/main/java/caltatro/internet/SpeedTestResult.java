package caltatro.internet;

/**
 * One finished speed test as shown in the history: date, time and the three measured values,
 * each already formatted with its unit.
 */
public class SpeedTestResult {

    private final String date;
    private final String time;
    private final String download;
    private final String upload;
    private final String ping;

    public SpeedTestResult(String date, String time, String download, String upload, String ping) {
        this.date = date;
        this.time = time;
        this.download = download;
        this.upload = upload;
        this.ping = ping;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getDownload() {
        return download;
    }

    public String getUpload() {
        return upload;
    }

    public String getPing() {
        return ping;
    }
}
