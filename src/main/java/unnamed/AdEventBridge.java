/*
 * Turns mediation adapter callbacks into calls on the listeners given at construction, as built by
 * AdEventBridgeFactory. Seven listeners go to the superclass. The reward listener and the bko
 * callback stay here, so the overrides can route reward, completion and failure events straight to
 * them.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Forwards adapter callbacks to the injected listeners; the ad-lifecycle ones go to the
 * superclass, the reward ones to rewardListener, and rewarded-video failures to the bko
 * callback.
 */
public final class AdEventBridge extends ciw
{
    private bou rewardListener;
    private bko callback;

    public AdEventBridge(bkj videoListener, bks impressionListener, blg overlayListener,
                  blq clickListener, bko callback, bmv cleanupListener,
                  boz externalCloseListener, blz adListener, bou rewardListener) {
        // The superclass takes the listeners in a different order from this constructor: cleanup
        // comes before ad, and the external close listener comes last.
        super(videoListener, impressionListener, overlayListener,
                clickListener, cleanupListener, adListener, externalCloseListener);

        this.rewardListener = rewardListener;
        this.callback = callback;
    }

    @Override
    public final void h() {
        this.rewardListener.a();
    }

    @Override
    public final void a(Bundle bundle) {}

    @Override
    public final void b(int i) {
        this.callback.a_(i);
    }

    @Override
    public final void j() {
        this.rewardListener.b();
    }

    @Override
    public final void a(aoc reward) throws RemoteException {
        // Rebuilds the adapter-side reward as an aoa from its two accessors, so rewardListener
        // only ever receives aoa values.
        this.rewardListener.a(new aoa(reward.a_5(), reward.a()));
    }

    @Override
    public final void a(aoa reward) {
        this.rewardListener.a(reward);
    }

    @Override
    public final void g() {
        this.rewardListener.b();
    }
}
