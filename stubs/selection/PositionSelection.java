// Stands for an unidentified library internal that keeps selected positions.
package selection;

public class PositionSelection {
    public void select(int position) {
    }
}
