// Stands for androidx.core ContentInfoCompat's internal BuilderCompat interface (not in core 1.5.0's public API).
package content;

import android.net.Uri;
import android.os.Bundle;

public interface ContentBuilder {
    ContentPayload build();

    void setFlags(int flags);

    void setExtras(Bundle extras);

    void setLinkUri(Uri uri);
}
