/*
 * Checks which addresses the program hands to the browser: it clears the log named by
 * QUESTIONMARK_BROWSER_LOG, runs a window step on the FX thread, then polls the log until enough
 * lines arrive. Each test fires menu items or links and compares the logged lines with absolute
 * paths or addresses. Where a path points to a local page, the test also checks what sits on disk
 * there.
 */
package model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javafx.scene.control.Hyperlink;

import org.junit.jupiter.api.Test;

/** Jobs 18, 19 and 6: what the program opens in the browser, here the stand-in in stubs/browser, which records it. */
class BrowserTest extends FxTest {

	/**
	 * Read once when the class loads, so every test in the class shares this one log file.
	 */
	static final Path LOG = Path.of(System.getenv("QUESTIONMARK_BROWSER_LOG"));

	/** Runs the step and returns the addresses the browser is handed, once that many have come. */
	static List<String> opened(int count, Step step) throws Exception {
		// Deleting the log first means each call sees only the addresses its own step caused.
		Files.deleteIfExists(LOG);
		fx(step);
		// Polls every 100 ms for at most 100 rounds, about ten seconds, because the address can
		// reach the log after the FX step has returned; it stops early once the log holds count
		// lines.
		for (int i = 0; i < 100 && (!Files.exists(LOG) || Files.readAllLines(LOG).size() < count); i++)
			Thread.sleep(100);
		// If no log exists after the wait, an empty list comes back, so the assertion reports that
		// nothing opened instead of throwing.
		return Files.exists(LOG) ? Files.readAllLines(LOG) : List.of();
	}

	@Test
	void infoOpensTheTutorialAndTheLicence() throws Exception {
		List<String> tutorial = opened(1, () -> menu("Info", "Tutorial").fire());
		assertEquals(List.of(Path.of("tutorial/QuestionMark.html").toAbsolutePath().toString()), tutorial);
		// A second opened call clears the log again, so only the licence item's address is
		// compared here.
		assertEquals(List.of("http://www.gnu.org/licenses/gpl-3.0.html"), opened(1, () -> menu("Info", "Licenza").fire()));
	}

	@Test
	void esempiLinksOpenTheSixExampleQuizzes() throws Exception {
		List<String> pages = opened(6, () -> {
			for (javafx.scene.Node link : nodes(tab("esempi").getContent()))
				if (link instanceof Hyperlink)
					((Hyperlink) link).fire();
		});
		// Six links must give exactly six lines; the loop then checks that each example page is
		// among them and that its page and script file exist.
		assertEquals(6, pages.size());
		for (String quiz : List.of("provaVideoVF", "provaPdfRM", "provaAudioCF", "provaImgRT", "provaFormuleCR", "provaRF")) {
			Path page = Path.of("QUIZ_ESEMPIO", quiz + ".html").toAbsolutePath();
			assertTrue(pages.contains(page.toString()), quiz + " in " + pages);
			assertTrue(Files.readString(page).contains("<script src='" + quiz + "/codice.js'"));
			assertTrue(Files.exists(Path.of("QUIZ_ESEMPIO", quiz, "codice.js")));
		}
	}

	@Test
	void salvaEApriOpensThePageItSaved() throws Exception {
		// Registered before the step, so the saved page is deleted by the teardown even when an
		// assertion fails.
		made.add("aperto.html");
		List<String> pages = opened(1, () -> {
			nome.setText("aperto");
			editor().setText("<html><body>Pagina</body></html>");
			menu("File", "Salva e apri").fire();
		});
		Path saved = Path.of("aperto.html").toAbsolutePath();
		assertEquals(List.of(saved.toString()), pages);
		assertEquals("<html><body>Pagina</body></html>", Files.readString(saved));
	}
}
