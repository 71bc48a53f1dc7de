// Stand-in for the ad SDK's ad listener (an outside ad service, not rebuilt): every callback is empty.
package x1;

public class b_2 {
    /** The ad closed. */
    public void A() {
    }

    /** The ad failed to load. */
    public void B(int errorCode) {
    }

    /** The ad left the app. */
    public void H() {
    }

    /** The ad was clicked. */
    public void I() {
    }

    /** The ad loaded. */
    public void K() {
    }

    /** The ad opened. */
    public void N() {
    }

    /** The ad was shown. */
    public void q() {
    }
}
