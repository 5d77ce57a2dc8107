// Stands for androidx.privacysandbox.ads.adservices.measurement.WebTriggerRegistrationRequest (privacysandbox ads is not on the classpath); no members are called.
package androidx.privacysandbox.ads.adservices.measurement;

public class WebTriggerRegistrationRequest {
}
