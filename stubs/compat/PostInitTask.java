// Stands for play-services-basement BaseGmsClient's private post-init callback (zzf).
package compat;

public class PostInitTask {
    public PostInitTask(ServiceClient client, int statusCode, Object binder, Object extras) {
    }
}
