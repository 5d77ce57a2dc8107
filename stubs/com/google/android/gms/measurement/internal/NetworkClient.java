// Stand-in for play-services-measurement (Firebase Analytics) internal network client (its upload request sender); no registry serves it.
package com.google.android.gms.measurement.internal;

import java.io.IOException;
import java.net.HttpURLConnection;

public class NetworkClient extends MeasurementComponent {
    public static byte[] readBody(HttpURLConnection connection) throws IOException {
        return new byte[0];
    }
}
