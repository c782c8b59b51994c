package unnamed;

/**
 * Callbacks that the grid adapters and the touch helpers hand back to their screens.
 */
public class AdapterCallbacks {

    /**
     * Receives the picked suit's number as text, e.g. "3", after its PNG has been written.
     */
    public interface SuitSelectListener {
        void onSuitSelected(String result);
    }

    /** The sticker grid returns its pick to the screen itself, so nothing is called back. */
    public interface StickerSelectListener {
    }

    public interface BooleanCallback {
        void onBooleanResult(boolean result);
    }
}
