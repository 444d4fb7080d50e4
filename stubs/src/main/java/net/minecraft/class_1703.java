// Stand-in for the game, not its code: ScreenHandler, a menu whose data slots are kept in step with the client's copy.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final int field_7763;
    private final List<class_3915> properties = new ArrayList<>();
    /** The client's copy of this menu, as the integrated server keeps it in step. */
    public class_1703 remote;

    protected class_1703(int syncId) {
        this.field_7763 = syncId;
    }

    protected class_3915 method_17362(class_3915 property) {
        this.properties.add(property);
        return property;
    }

    public boolean method_7604(class_1657 player, int id) {
        return false;
    }

    /**
     * Empty here; the game's version calls method_7623.
     */
    public void method_7609(class_1263 inventory) {
    }

    public void method_7623() {
        if (this.remote == null) {
            return;
        }
        this.sendStacks(this.remote);
        for (int i = 0; i < this.properties.size(); i++) {
            this.remote.properties.get(i).set(this.properties.get(i).method_17407());
        }
    }

    protected void sendStacks(class_1703 remote) {
    }
}
