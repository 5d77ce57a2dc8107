// Stands for a Media3 internal value holder that notifies its player on change.
package exoplayer;

public class ValueHolder {
    public Object value;
    public Object owner;
}
