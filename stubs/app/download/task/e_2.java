// Stands for a play-services-measurement internal (no registry serves it): the holder read in DispatchTask kind 0.
package app.download.task;

public class e_2 {
    public Object g;
}
