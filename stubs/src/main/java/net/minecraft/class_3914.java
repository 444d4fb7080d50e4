// Stand-in for the game, not its code: ScreenHandlerContext; the server's runs with its level and table position, the client's never runs.
package net.minecraft;

import java.util.function.BiConsumer;

public interface class_3914 {
    void method_17393(BiConsumer<class_1937, class_2338> action);
}
