// Stands for an unidentified library runner that reports when its runnable ends.
package scheduler;

public class GuardedRunner {
    public void afterRun() {
    }
}
