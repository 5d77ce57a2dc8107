// Stands for play-services-basement GetServiceRequest (its fields are not public API).
package compat;

import android.os.Bundle;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

public class ServiceRequest {
    public static final Scope[] emptyScopes = new Scope[0];
    public static final Feature[] emptyFeatures = new Feature[0];
    public String callingPackage;
    public Bundle extraArgs;
    public Scope[] scopes;
    public Feature[] apiFeatures;
    public Feature[] defaultFeatures;

    /**
     * Keeps five arguments as given and ignores the rest; GetServiceRequest keeps them all and
     * replaces null scopes, extras and features with empty ones.
     */
    public ServiceRequest(int version, int serviceId, int clientVersion, String callingPackage, Object binder,
            Scope[] scopes, Bundle extraArgs, Object account, Feature[] defaultFeatures, Feature[] apiFeatures,
            boolean supportsConnectionInfo, int requestId, boolean requestingTelemetryConfiguration, String attributionTag) {
        this.callingPackage = callingPackage;
        this.scopes = scopes;
        this.extraArgs = extraArgs;
        this.defaultFeatures = defaultFeatures;
        this.apiFeatures = apiFeatures;
    }
}
