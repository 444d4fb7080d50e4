// Stand-in for the game, not its code: RegistryEntryList, a list of entries (an exclusive set or a tag's members).
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

public class class_6885<T> {
    public final List<class_6880<T>> entries;

    public class_6885(List<class_6880<T>> entries) {
        this.entries = entries;
    }

    public Stream<class_6880<T>> method_40239() {
        return this.entries.stream();
    }

    public boolean method_40241(class_6880<T> entry) {
        return this.entries.contains(entry);
    }

    public static class class_6888<T> extends class_6885<T> {
        public class_6888(List<class_6880<T>> entries) {
            super(entries);
        }
    }
}
