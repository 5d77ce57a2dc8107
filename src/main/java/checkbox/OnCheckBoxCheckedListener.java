package checkbox;

/**
 * Marks the listener a SimpleCheckBox reports its toggles to.
 */
public interface OnCheckBoxCheckedListener {
}
