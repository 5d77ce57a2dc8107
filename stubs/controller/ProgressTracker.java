// Stand-in for Fresco AbstractDraweeController's internal data-source subscriber (its id and controller).
package controller;

public class ProgressTracker {
    public String id;
    public DataSourceGate gate;
}
