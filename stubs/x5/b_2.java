// Stands for a Media3 internal value holder that notifies its player on change.
package x5;

public class b_2 {
    public Object n;
    public Object q;
}
