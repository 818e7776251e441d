/*
 * Creates views for a view pool by dispatching on kind to one of the static methods of
 * DivViewCreator, passing it the stored creator. creator must be a DivViewCreator for kinds 0 to
 * 16 and a DivTabsBinder for every other kind, or createView fails with ClassCastException.
 */
package app.view.pool;

import android.view.View;

import com.yandex.div.core.view2.DivViewCreator;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.viewpool.ViewFactory;

public final class DivViewFactory implements ViewFactory {
    // Selects which view the creator builds; anything past 16 is a tabs view
    public final int kind;
    public final Object creator;

    /**
     * The constructor takes creator first and kind second, the reverse of the field order.
     */
    public DivViewFactory(Object creator, int i) {
        this.kind = i;
        this.creator = creator;
    }

    @Override
    public final View createView() {
        switch (this.kind) {
            case 0:
                return DivViewCreator.b((DivViewCreator) this.creator);
            case 1:
                return DivViewCreator.q((DivViewCreator) this.creator);
            case 2:
                return DivViewCreator.o((DivViewCreator) this.creator);
            case 3:
                return DivViewCreator.k((DivViewCreator) this.creator);
            case 4:
                return DivViewCreator.l((DivViewCreator) this.creator);
            case 5:
                return DivViewCreator.d((DivViewCreator) this.creator);
            case 6:
                return DivViewCreator.i((DivViewCreator) this.creator);
            case 7:
                return DivViewCreator.f((DivViewCreator) this.creator);
            case 8:
                return DivViewCreator.h((DivViewCreator) this.creator);
            case 9:
                return DivViewCreator.a((DivViewCreator) this.creator);
            case 10:
                return DivViewCreator.m((DivViewCreator) this.creator);
            case 11:
                return DivViewCreator.n((DivViewCreator) this.creator);
            case 12:
                return DivViewCreator.p((DivViewCreator) this.creator);
            case 13:
                return DivViewCreator.e((DivViewCreator) this.creator);
            case 14:
                return DivViewCreator.c((DivViewCreator) this.creator);
            case 15:
                return DivViewCreator.g((DivViewCreator) this.creator);
            case 16:
                return DivViewCreator.j((DivViewCreator) this.creator);
            // Negative kinds land here too, so they also need a DivTabsBinder as creator.
            default:
                return DivTabsBinder.d((DivTabsBinder) this.creator);
        }
    }
}
