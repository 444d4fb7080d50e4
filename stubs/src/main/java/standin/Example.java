// Stand-in for the game: the host's part of a singleplayer session at an enchanting table, and the README's example.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.class_11909;
import net.minecraft.class_1661;
import net.minecraft.class_1718;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_486;
import net.minecraft.class_5455;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_746;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.class_9636;

public final class Example {
    public static final class_1792 SWORD = new class_1792(10);
    public static final class_1792 STICK = new class_1792(0);
    public static final class_1792 LAPIS = new class_1792(0);
    public static final class_2338 TABLE = new class_2338(0, 64, 0);
    /** The screen is 400x300, so the 176x166 background starts at 112,67; the extra column starts 178 further right. */
    public static final int LEFT = 112;
    public static final int TOP = 67;
    public static final int MOUSE_X = LEFT + 178 + 10;

    public final class_5455 registries = new class_5455();
    public final class_1937 level = new class_1937(this.registries);
    public final class_2378<class_1887> enchantments = this.registries.method_30530(class_7924.field_41265);
    public final class_746 player = new class_746();
    public final class_1718 server;
    public final class_1718 client;
    public final class_486 screen;
    public final class_1799 item;

    /** item: sword, enchanted (a sword with Sharpness II and Unbreaking I), book or stick. */
    public Example(String item, int bookshelves, int levels, int lapis) {
        // Sharpness and Smite are the whole damage exclusive set here; the game's also holds Bane
        // of Arthropods.
        class_6885<class_1887> damage = new class_6885<>(new ArrayList<>());
        class_6880<class_1887> sharpness = this.register("minecraft:sharpness", 5, damage, class_9636.field_51547);
        damage.entries.add(sharpness);
        damage.entries.add(this.register("minecraft:smite", 5, damage, class_9636.field_51547));
        class_6880<class_1887> unbreaking = this.register("minecraft:unbreaking", 3, null, class_9636.field_51547);
        this.register("minecraft:looting", 3, null, class_9636.field_51547);
        this.register("minecraft:mending", 1, null, class_9636.field_51557);
        this.register("minecraft:vanishing_curse", 1, null, class_9636.field_51551, class_9636.field_51557);
        this.register("othermod:lifesteal", 3, null);
        // Each layer holds 16 ring positions and layers fill from y 0 upward, so counts above 32
        // put shelves on layers 2 and 3, which the game's table does not check.
        class_2338.method_17962(-2, 0, -2, 2, 3, 2).filter(offset -> Math.max(Math.abs(offset.x()), Math.abs(offset.z())) == 2).limit(bookshelves)
            .forEach(offset -> this.level.blocks.put(TABLE.add(offset.x(), offset.y(), offset.z()), "bookshelf"));
        this.player.field_7520 = levels;
        // The server and client menus share this one inventory, whereas in the game each side has
        // its own.
        class_1661 inventory = new class_1661(this.player);
        this.server = new class_1718(1, inventory, action -> action.accept(this.level, TABLE));
        this.client = new class_1718(1, inventory, action -> { });
        this.server.remote = this.client;
        class_310 minecraft = new class_310();
        minecraft.field_1687 = new class_638(this.registries);
        minecraft.field_1724 = this.player;
        minecraft.field_1761 = new class_636(this.server, this.player);
        this.screen = new class_486(this.client, inventory, class_2561.method_43471("container.enchant"));
        this.screen.init(minecraft, 400, 300);
        this.item = new class_1799(switch (item) {
            case "book" -> class_1802.field_8529;
            case "stick" -> STICK;
            default -> SWORD;
        }, 1);
        if (item.equals("enchanted")) {
            this.item.set(class_9334.field_49633, class_9304.field_49385.with(sharpness, 2).with(unbreaking, 1));
        }
        this.server.setStack(0, this.item);
        this.server.setStack(1, new class_1799(LAPIS, lapis));
    }

    @SafeVarargs
    private class_6880<class_1887> register(String id, int maxLevel, class_6885<class_1887> exclusiveSet, class_6862<class_1887>... tags) {
        // Every enchantment here fits only the sword, whereas in the game Unbreaking and Mending,
        // for one, fit many items.
        class_1887 enchantment = new class_1887("enchantment." + id.replace(':', '.'), new class_1887.class_9427(Set.of(SWORD), maxLevel),
            exclusiveSet == null ? new class_6885<>(List.of()) : exclusiveSet);
        return this.enchantments.register(id, enchantment, tags);
    }

    /** The clue's name with its level, through class_1887.method_8179, or "none". */
    public String clue(class_1718 menu, int offer) {
        return menu.field_7812[offer] < 0 ? "none" : class_1887.method_8179(this.enchantments.method_40265(menu.field_7812[offer]).get(), menu.field_7810[offer]).getString();
    }

    public String enchantmentsOfItem() {
        return this.item.method_58695(class_9334.field_49633, class_9304.field_49385).method_57539().stream()
            .map(entry -> class_1887.method_8179(entry.getKey(), entry.getIntValue()).getString()).collect(Collectors.joining(", ", "[", "]"));
    }

    public static int mouseY(int offer) {
        return TOP + 14 + 19 * (offer - 3) + 5;
    }

    /** Renders the client's screen with the mouse on the given extra row. */
    public List<String> render(int offer) {
        class_332 context = new class_332();
        this.screen.method_25394(context, MOUSE_X, mouseY(offer), 0.0F);
        return context.lines;
    }

    public boolean click(int offer) {
        return this.screen.method_25402(new class_11909(MOUSE_X, mouseY(offer)), false);
    }

    /** Arguments: item (sword, enchanted, book, stick), bookshelves, the extra offer (3 to 9) to hover and click. */
    public static void main(String[] args) {
        Loader.start();
        Example example = new Example(args[0], Integer.parseInt(args[1]), 30, 3);
        int offer = Integer.parseInt(args[2]);
        for (int i = 0; i < example.server.field_7808.length; i++) {
            System.out.println("offer " + i + ": cost " + example.server.field_7808[i] + ", clue " + example.clue(example.server, i) + ", level " + example.server.field_7810[i]);
        }
        System.out.println("screen with the mouse on offer " + offer + ":");
        example.render(offer).forEach(line -> System.out.println("  " + line));
        System.out.println("click on offer " + offer + ": " + example.click(offer));
        System.out.println("item enchantments: " + example.enchantmentsOfItem() + "; lapis " + example.server.method_7638() + ", levels " + example.player.field_7520);
    }
}
