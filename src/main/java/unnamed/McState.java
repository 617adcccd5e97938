package unnamed;

/**
 * A player state that DiscServices can make current.
 */
public abstract class McState {

    public int id;

    /**
     * Called by DiscServices on the event thread when this state becomes current.
     */
    public abstract void enter();
}
