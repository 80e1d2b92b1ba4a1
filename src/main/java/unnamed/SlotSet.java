/*
 * Keeps up to nine Slot references indexed by single bits of a mask and dispatches them. Entries 0
 * and 1 are combined and applied, with pooled slots from the helper filling any gap, and the
 * entries for bits 16, 32 and 64 go to overridable hooks.
 */
package unnamed;

public abstract class SlotSet {

    public final SlotHelper helper;

    public abstract SlotHelper createHelper();
    public abstract void applyPrimary(Slot slot);
    public abstract void applyCombined(Slot slot);

    public Slot[] slots;

    public SlotSet() {
        this(new SlotHelper());
    }

    public SlotSet(SlotHelper helper) {
        this.helper = helper;
    }

    public final void dispatchSlots() {
        // Nothing happens until setSlotsForMask has created the array.
        if (slots != null) {
            Slot s1 = slots[0];
            Slot s2 = slots[1];
            s2 = (s2 == null) ? helper.pool.get(2) : s2;
            applyCombined(Slot.combine(s1 == null ? helper.pool.get(1) : s1, s2));

            Slot s4 = slots[Kotlin.bitIndex(16)];
            if (s4 != null) {
                onSlot16(s4);
            }
            Slot s5 = slots[Kotlin.bitIndex(32)];
            if (s5 != null) {
                onSlot32(s5);
            }
            Slot s6 = slots[Kotlin.bitIndex(64)];
            if (s6 != null) {
                onSlot64(s6);
            }
        }
    }

    public void setSlotsForMask(int mask, Slot slot) {
        if (slots == null) {
            // Created lazily with one cell for each of the nine bits 1 to 256 walked below.
            slots = new Slot[9];
        }
        for (int m = 1; m <= 256; m <<= 1) {
            // Every set bit stores the same slot: mask 48 sets the cells for bits 16 and 32, and
            // bits above 256 are ignored.
            if ((mask & m) != 0) {
                slots[Kotlin.bitIndex(m)] = slot;
            }
        }
    }

    public void onSlot16(Slot slot) {}

    public void onSlot32(Slot slot) {}

    public void onSlot64(Slot slot) {}
}
