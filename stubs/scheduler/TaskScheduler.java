// Stands for an unidentified library task scheduler whose worker lambda runs at background priority.
package scheduler;

public class TaskScheduler {
}
