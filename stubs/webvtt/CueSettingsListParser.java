// Stands for Media3's package-private WebvttCueParser.parseCueSettingsList.
package webvtt;

public final class CueSettingsListParser {
    /**
     * Empty here; Media3's parses settings into builder.
     */
    public static void parseSettings(String settings, WebvttCueInfoBuilder builder) {
    }
}
