// Stands for play-services-basement BaseGmsClient's internal state (its obfuscated private fields).
package compat;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.BaseGmsClient;

import java.util.concurrent.atomic.AtomicInteger;

public class ServiceClient {
    public static final Feature[] defaultFeatures = new Feature[0];
    public int serviceId;
    public Context context;
    public final Object serviceBrokerLock = new Object();
    public ServiceBroker serviceBroker;
    public final AtomicInteger disconnectCount = new AtomicInteger();
    public Handler handler;
    public BaseGmsClient.BaseOnConnectionFailedListener connectionFailedListener;
}
