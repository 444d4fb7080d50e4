package mbk.enchant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import standin.Example;
import standin.Loader;

/** Starts the mod as the loader does, with a config of the test's own, in surefire's working directory under target/. */
final class Game {
	static final Path CONFIG = Path.of("config", "mbks-simple-enchanting.properties");

	private Game() {
	}

	/** Writes these config lines (none: no file, so the defaults get written) and runs the mod's entrypoints. */
	static void start(String... lines) {
		try {
			Files.createDirectories(CONFIG.getParent());
			// Removed first so a file from an earlier test never leaks into this one.
			Files.deleteIfExists(CONFIG);
			if (lines.length > 0) {
				Files.write(CONFIG, List.of(lines));
			}
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		Loader.start();
	}

	/**
	 * Captures System.err while the action runs and puts the old stream back even if it throws.
	 */
	static String stderr(Runnable action) {
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		try {
			action.run();
		} finally {
			System.setErr(err);
		}
		return out.toString();
	}

	/** The clue of every shown offer on the server's menu, as "name level" through class_1887.method_8179. */
	static List<String> clues(Example game) {
		List<String> clues = new ArrayList<>();
		for (int offer = 0; offer < game.server.field_7808.length; offer++) {
			// A cost of 0 marks a hidden offer, so the list can be shorter than the menu's length.
			if (game.server.field_7808[offer] > 0) {
				clues.add(game.clue(game.server, offer));
			}
		}
		return clues;
	}
}
