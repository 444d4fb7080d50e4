// Stand-in for the game, not its code: Screen.
package net.minecraft;

public abstract class class_437 {
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;

    /**
     * Drops the title, which the game's screen keeps.
     */
    protected class_437(class_2561 title) {
    }

    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = new class_327();
    }
}
