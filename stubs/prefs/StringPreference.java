// Stand-in for play-services-measurement's internal string preference; no registry serves it.
package prefs;

public class StringPreference {
    private String value;

    public String get() {
        return value;
    }

    public void set(String value) {
        this.value = value;
    }

    public void i(String value) {
        this.value = value;
    }
}
