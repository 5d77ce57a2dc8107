// Stands for RecyclerView's package-private GapWorker.Task, reached only by a merged library branch.
package helpers;

public class RecyclerTask {
    public Object recyclerView;
    public boolean immediate;
    public int weight;
    public int distance;
}
