/*
 * Posts a snapshot of a WebContentViewModel's items. The items are copied into a fresh ArrayList
 * before postItems is called, and both kind values run identical code.
 */
package app.pelrito.media;

import com.rennetia.app.pelrito.webcontent.WebContentViewModel;

import java.util.ArrayList;

public final class RefreshCandidatesRunnable implements Runnable {
    public final int kind;
    public final WebContentViewModel webContentViewModel;

    public RefreshCandidatesRunnable(WebContentViewModel webContentViewModel, int kind) {
        this.kind = kind;
        this.webContentViewModel = webContentViewModel;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WebContentViewModel webContentViewModel = this.webContentViewModel;
                // addAll copies element references, so the posted list shares item objects with
                // items. Later adds or removals on items do not change the posted list.
                ArrayList arrayList = new ArrayList();
                arrayList.addAll(webContentViewModel.items);
                webContentViewModel.postItems(arrayList);
                break;
            default:
                WebContentViewModel webContentViewModel2 = this.webContentViewModel;
                ArrayList arrayList2 = new ArrayList();
                arrayList2.addAll(webContentViewModel2.items);
                webContentViewModel2.postItems(arrayList2);
                break;
        }
    }
}
