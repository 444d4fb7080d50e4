// Stand-in for the game, not its code: Registry, values with ids, raw ids and tags.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public class class_2378<T> implements class_2359<class_6880<T>> {
    private final List<class_6880.class_6883<T>> entries = new ArrayList<>();

    @SafeVarargs
    public final class_6880.class_6883<T> register(String id, T value, class_6862<T>... tags) {
        // A repeated id adds a second entry here, whereas registering a key twice in the game's
        // registry throws.
        class_6880.class_6883<T> entry = new class_6880.class_6883<>(new class_5321<>(class_2960.parse(id)), value, Set.of(tags));
        this.entries.add(entry);
        return entry;
    }

    public Optional<class_6880.class_6883<T>> method_40265(int rawId) {
        return rawId >= 0 && rawId < this.entries.size() ? Optional.of(this.entries.get(rawId)) : Optional.empty();
    }

    public class_2359<class_6880<T>> method_40295() {
        return this;
    }

    @Override
    public int method_10206(class_6880<T> entry) {
        return this.entries.indexOf(entry);
    }

    public Stream<class_6880.class_6883<T>> method_42017() {
        return this.entries.stream();
    }

    /** The tag's members, or empty when nothing is in it. */
    public Optional<class_6885.class_6888<T>> method_46733(class_6862<T> tag) {
        List<class_6880<T>> members = new ArrayList<>(this.entries.stream().filter(entry -> entry.method_40220(tag)).toList());
        return members.isEmpty() ? Optional.empty() : Optional.of(new class_6885.class_6888<>(members));
    }
}
