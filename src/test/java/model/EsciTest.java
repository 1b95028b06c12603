package model;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.application.Platform;

import org.junit.jupiter.api.Test;

/** Job 7: File > Esci ends the program. Surefire gives each test class its own JVM, so nothing runs after it here. */
class EsciTest extends FxTest {

	/**
	 * The toolkit ended with the program, so the inherited FX step would never run and would time
	 * out.
	 */
	@Override
	void close() {
		// the toolkit has ended with the program: nothing is left to close
	}

	@Test
	void esciEndsTheProgram() throws Exception {
		// Queued without waiting, because the step ends the FX thread that fx() would wait on.
		Platform.runLater(() -> menu("File", "Esci").fire());
		boolean running = true;
		// Polls for up to 100 × 100 ms = 10 s until no thread with the FX thread's name is left.
		for (int i = 0; i < 100 && running; i++) {
			Thread.sleep(100);
			running = Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("JavaFX Application Thread"));
		}
		assertTrue(!running, "the JavaFX Application Thread still runs");
	}
}
