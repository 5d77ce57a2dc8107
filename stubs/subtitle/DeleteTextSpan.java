// Stands for Media3's package-private TTML DeleteTextSpan (marks text to drop).
package subtitle;

public class DeleteTextSpan {
}
