package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Forwards adapter callbacks to the injected listeners; the ad-lifecycle ones go to the
 * superclass, the reward ones to the bou listener, and rewarded-video failures to the bko
 * callback.
 */
public final class AdEventBridge extends ciw
{
    private bou listener;
    private bko callback;

    public AdEventBridge(bkj videoListener, bks impressionListener, blg overlayListener,
                  blq clickListener, bko callback, bmv cleanupListener,
                  boz externalCloseListener, blz adListener, bou listener) {
        super(videoListener, impressionListener, overlayListener,
                clickListener, cleanupListener, adListener, externalCloseListener);

        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void h() {
        this.listener.a();
    }

    @Override
    public final void a(Bundle bundle) {}

    @Override
    public final void b(int i) {
        this.callback.a_(i);
    }

    @Override
    public final void j() {
        this.listener.b();
    }

    @Override
    public final void a(aoc reward) throws RemoteException {
        this.listener.a(new aoa(reward.a_5(), reward.a()));
    }

    @Override
    public final void a(aoa aoa) {
        this.listener.a(aoa);
    }

    @Override
    public final void g() {
        this.listener.b();
    }
}
