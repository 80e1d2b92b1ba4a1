/*
 * Two lookup tables that turn androidx Lifecycle enum ordinals into small case numbers, filled
 * once when the class loads; any slot not set stays 0.
 */
package unnamed;

@SuppressWarnings("unused")
public abstract class EventOrdinalMap {
    /**
     * Indexed by Lifecycle.Event ordinal: ON_CREATE gives 1, ON_STOP 2, ON_START 3, ON_PAUSE 4,
     * ON_RESUME 5, ON_DESTROY 6 and ON_ANY 7.
     */
    public static final int[] $SwitchMap$unnamed$LifecycleEvent = new int[androidx.lifecycle.Lifecycle.Event.values().length];
    public static final int[] $SwitchMap$unnamed$LifecycleState;

    static {
        // Each store is wrapped so that a constant missing at run time leaves its slot 0 instead
        // of failing class initialisation.
        try {
            $SwitchMap$unnamed$LifecycleEvent[androidx.lifecycle.Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleEvent[androidx.lifecycle.Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleEvent[androidx.lifecycle.Lifecycle.Event.ON_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleEvent[androidx.lifecycle.Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleEvent[androidx.lifecycle.Lifecycle.Event.ON_RESUME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleEvent[androidx.lifecycle.Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleEvent[androidx.lifecycle.Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // Sized from Lifecycle.State but filled at fixed ordinal positions rather than by constant
        // name: positions 2, 3, 4, 0 and 1 get the numbers 1 to 5.
        $SwitchMap$unnamed$LifecycleState = new int[androidx.lifecycle.Lifecycle.State.values().length];
        try {
            $SwitchMap$unnamed$LifecycleState[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleState[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleState[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleState[0] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$LifecycleState[1] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
