/*
 * Retunes the retry limit and connection timeouts from the throughput measured since
 * startTimeMillis, then says whether another attempt is allowed. Callers fill startTimeMillis,
 * connectTimeMillis and downloadedBytes. adjustAndCanRetry reads them, picks one of four speed
 * tiers, writes maxRetryTimes, connectTimeout and readTimeout, then zeroes the three measurement
 * fields so the next sample starts fresh.
 */
package com.cyrivia.download.core;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

import logging.AppLogger;

public final class SpeedConfigurator {

    public static final int[] speedTierTimeouts = {
            2000,
            2000, 4000, 3000, 4000, 2000, 2000, 3000, 4000};

    public long startTimeMillis;

    public long connectTimeMillis;

    public AtomicInteger activeConnections;

    public long downloadedBytes;

    public int maxRetryTimes;

    public int connectTimeout;

    public int readTimeout;

    public boolean adjustAndCanRetry() {
        final long currentTimeMillis = SystemClock.elapsedRealtime();
        final long startTime = startTimeMillis;
        long usedTime;
        // A zero start time or no elapsed time skips retuning and avoids dividing by zero, while
        // the retry check at the end still runs with the current limits.
        if (startTime > 0 && (usedTime = currentTimeMillis - startTime) > 0L) {
            // bytes per second
            long speed = (long) (downloadedBytes / (float) usedTime * 1000);
            int retry;
            int conn_timeout, read_timeout;
            DownloadConnConfigurator$Level level;
            if (speed < 153600L) {

                retry = 10;
                conn_timeout = (int) (connectTimeMillis * 2f);
                read_timeout = 30000;

                level = DownloadConnConfigurator$Level.LOW;

            } else if (speed < 563200L) {
                retry = 10;
                conn_timeout = (int) (connectTimeMillis * 1.5f);

                read_timeout = 20000;

                level = DownloadConnConfigurator$Level.MEDIUM;

            } else if (speed < 2097152L) {
                retry = 5;
                conn_timeout = (int) (connectTimeMillis * 1.2f);

                read_timeout = 20000;

                level = DownloadConnConfigurator$Level.HIGH;

            } else {
                retry = 5;
                conn_timeout = (int) connectTimeMillis;

                read_timeout = 15000;

                level = DownloadConnConfigurator$Level.EXCELLENT;
            }
            // The retry limit only grows, so a fast sample never lowers a limit set earlier by a
            // slower one.
            maxRetryTimes = Math.max(maxRetryTimes, retry);

            // Clamped to 10000..30000 ms. For example, a 4000 ms connect time in the MEDIUM tier
            // gives 6000, which is raised to 10000.
            connectTimeout = Math.min(Math.max(10000, conn_timeout), 30000);

            readTimeout = read_timeout;
            AppLogger.log("Dm4Code::Configurator", "[UPDATE_CONFIGURATOR] usedTime=[" + usedTime + "],speed=[" + speed
                    + "],conn_time=[" + connectTimeMillis + "],downloading_bytes=[" + downloadedBytes + "],level=[" + level
                    + "],maxRetryTimes=[" + maxRetryTimes + "],readTimeout=[" + readTimeout + "],connTimeout=[" + connectTimeout + "]");
            this.downloadedBytes = 0;
            this.startTimeMillis = 0;
            this.connectTimeMillis = 0;
        } else {
            AppLogger.log("Dm4Code::Configurator", "[IGNORE_START_EVALUATE]");
        }
        // Returns true while the activeConnections count is below the retry limit.
        return activeConnections.get() < maxRetryTimes;
    }
}
