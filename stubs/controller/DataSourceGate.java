// Stand-in for Fresco AbstractDraweeController's private parts (isExpectedDataSource, logMessageAndFailure, hierarchy).
package controller;

import com.facebook.datasource.DataSource;

import hierarchy.ProgressHolder;

public class DataSourceGate {
    public ProgressHolder progressHolder;

    public boolean isExpectedDataSource(String id, DataSource dataSource) {
        return false;
    }

    public void logMessage(String message, Throwable throwable) {
    }
}
