// Stand-in for the game, not its code: EnchantingPhrases, seeded gibberish names.
package net.minecraft;

public class class_487 {
    private static final class_487 INSTANCE = new class_487();
    private final class_5819 random = class_5819.method_43047();

    public static class_487 method_2481() {
        return INSTANCE;
    }

    public void method_2480(long seed) {
        this.random.method_43052(seed);
    }

    /**
     * Random letters here; the game picks words from a fixed list and draws them in its alternate
     * font.
     */
    public class_5348 method_2479(class_327 font, int width) {
        StringBuilder name = new StringBuilder();
        for (int letters = 4 + this.random.method_43048(12); letters > 0; letters--) {
            name.append((char) ('a' + this.random.method_43048(26)));
        }
        while (font.method_1727(name.toString()) > width) {
            name.setLength(name.length() - 1);
        }
        return class_2561.method_43470(name.toString());
    }
}
