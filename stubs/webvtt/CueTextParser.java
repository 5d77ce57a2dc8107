// Stands for Media3's package-private WebvttCueParser.parseCueSettingsList.
package webvtt;

public final class CueTextParser {
    public static void parseSettings(String settings, CueSettings builder) {
    }
}
