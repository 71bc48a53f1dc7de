/*
 * onChanged has no arguments; which block ended must be read back from FrequencyCap.
 */
package frequency;

/**
 * Told when a block of the frequency cap ends.
 */
public abstract class FrequencyCapListener {

    public abstract void onChanged();
}
