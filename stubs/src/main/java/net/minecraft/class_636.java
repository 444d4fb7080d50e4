// Stand-in for the game, not its code: ClientPlayerInteractionManager; a button click goes to the open menu on the integrated server.
package net.minecraft;

public class class_636 {
    private final class_1703 serverMenu;
    private final class_1657 serverPlayer;

    public class_636(class_1703 serverMenu, class_1657 serverPlayer) {
        this.serverMenu = serverMenu;
        this.serverPlayer = serverPlayer;
    }

    public void method_2900(int syncId, int buttonId) {
        if (this.serverMenu.field_7763 == syncId && this.serverMenu.method_7604(this.serverPlayer, buttonId)) {
            this.serverMenu.method_7623();
        }
    }
}
