// Stand-in for the game, not its code: BlockPos.
package net.minecraft;

import java.util.stream.IntStream;
import java.util.stream.Stream;

public record class_2338(int x, int y, int z) {
    public static Stream<class_2338> method_17962(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        return IntStream.rangeClosed(minY, maxY).boxed().flatMap(y -> IntStream.rangeClosed(minZ, maxZ).boxed()
            .flatMap(z -> IntStream.rangeClosed(minX, maxX).mapToObj(x -> new class_2338(x, y, z))));
    }

    public class_2338 add(int dx, int dy, int dz) {
        return new class_2338(this.x + dx, this.y + dy, this.z + dz);
    }

    public class_2338 method_10062() {
        return this;
    }

    public int method_10263() {
        return this.x;
    }

    public int method_10260() {
        return this.z;
    }
}
