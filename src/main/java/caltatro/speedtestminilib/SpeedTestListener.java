package caltatro.speedtestminilib;

/**
 * Receives SpeedTestClient's reports: speeds in bits per second, progress in percent.
 */
public interface SpeedTestListener {

    void onDownloadSpeed(long speed);

    void onDownloadProgress(long percent);

    void onUploadSpeed(long speed);

    void onUploadProgress(long percent);
}
