// Stand-in for the game, not its code: World, its registries and its blocks by position.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    private final class_5455 registries;
    public final Map<class_2338, String> blocks = new HashMap<>();

    public class_1937(class_5455 registries) {
        this.registries = registries;
    }

    public class_5455 method_30349() {
        return this.registries;
    }
}
