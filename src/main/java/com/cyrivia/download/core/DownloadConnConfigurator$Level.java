/*
 * Five connection levels: LOW, MEDIUM, HIGH, EXCELLENT in declared order, and UNKNOWN.
 */
package com.cyrivia.download.core;

enum DownloadConnConfigurator$Level {
    LOW,
    MEDIUM,
    HIGH,
    EXCELLENT,
    UNKNOWN,
}
