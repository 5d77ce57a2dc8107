// Stands for Media3's package-private WebvttCueParser.WebvttCueInfoBuilder (cue text and its Cue.Builder).
package webvtt;

import androidx.media3.common.text.Cue;

public class WebvttCueInfoBuilder {
    public CharSequence text;

    /**
     * Only text is set; Media3's also sets the layout.
     */
    public Cue.Builder toCueBuilder() {
        return new Cue.Builder().setText(text);
    }
}
