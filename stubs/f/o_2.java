// Stands for an unidentified library runner that reports when its runnable ends.
package f;

public class o_2 {
    public void a() {
    }
}
