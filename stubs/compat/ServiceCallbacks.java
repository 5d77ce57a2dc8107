// Stands for play-services-basement BaseGmsClient's private binder callbacks (zzd).
package compat;

public class ServiceCallbacks {
    public ServiceCallbacks(ServiceClient client, int disconnectCount) {
    }
}
