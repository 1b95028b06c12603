/*
 * Checks the main window as start builds it, along with the editing tools around the quiz tabs. It
 * covers the menus and the two tab sets, the colour windows and the order of the creation checks,
 * selection on click in three text fields, the titolo and stile choice boxes, the Modifica menu,
 * and the Nuovo menu's tab switching. Every test drives the window on the FX thread through the
 * shared helpers, and any alert it expects is read and dismissed with alert.
 */
package model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.control.Button;
import javafx.scene.control.MenuBar;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.input.Clipboard;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.Test;

/** Jobs 1, 2, 3, 8 and 9: the window, the quiz look and getCheck, formatting, Modifica, Nuovo. */
class WindowTest extends FxTest {

	@Test
	void startOpensTheWindowWithItsMenusAndTabs() {
		fx(() -> {
			assertEquals("QuestionMark", stage.getTitle());
			assertTrue(stage.isShowing());
			assertEquals(List.of("File", "Modifica", "Nuovo", "Media", "Info"),
					find(MenuBar.class).getMenus().stream().map(m -> m.getText()).collect(Collectors.toList()));
			// Only the end of the stylesheet's address is checked, since the front depends on
			// where the classes are loaded from.
			assertTrue(stage.getScene().getStylesheets().get(0).endsWith("model/qm-style.css"));
			assertTrue(stage.getScene().getRoot().getStyleClass().contains("main-root"));
			assertEquals(120, find(ImageView.class).getImage().getWidth());
			// html and img share one tab pane and the quiz tabs share another; each pane is
			// reached through one of its tabs.
			assertEquals(List.of("html", "img"), labels(tab("html").getTabPane()));
			assertEquals(List.of("esempi", "vero o falso", "risposta multipla", "completa", "riconosci", "incrocia",
					"riordina", "mappa"), labels(tab("esempi").getTabPane()));
			// The read-only message area starts with the text messaggi.
			assertEquals("messaggi", messages().getText());
		});
	}

	private static List<String> labels(TabPane pane) {
		return pane.getTabs().stream().map(Tab::getText).collect(Collectors.toList());
	}

	@Test
	void colourWindowsSetTheQuizCssAndGetCheckRefusesWhatIsMissing() {
		Button crea = inTab("vero o falso", Button.class, "crea il quiz");
		// The checks run in order: name, then both colours, then heading, and each alert names
		// only the first thing still missing.
		assertEquals("Scegli un nome file!", alert(() -> crea.fire()));
		fx(() -> nome.setText("colori"));
		assertEquals("Non hai selezionato un colore per lo sfondo o per il font!", alert(() -> crea.fire()));
		pickColour("colore sfondo", "QuestionMark pannello colori dello sfondo", Color.YELLOW);
		pickColour("colore font", "QuestionMark pannello colori del font", Color.BLUE);
		assertEquals("Scegli un' intestazione per il quiz diversa da ' intestazione'!", alert(() -> crea.fire()));

		made.add("coloriVF");
		fx(() -> {
			find(TextField.class, "intestazione").setText("Colori");
			inTab("vero o falso", TextArea.class, "domanda").setText("Il giallo \u00e8 un colore?");
			inTab("vero o falso", RadioButton.class, "vero").setSelected(true);
			inTab("vero o falso", Button.class, "salva quesito").fire();
			crea.fire();
			// Yellow and blue are written as lowercase hex, #ffff00 and #0000ff, in the page's
			// body rule.
			assertTrue(editor().getText().contains("body {background:#ffff00;"), editor().getText());
			assertTrue(editor().getText().contains(";color:#0000ff;}"));
		});
	}

	@Test
	void clickingTheNameHeadingOrLinkFieldSelectsItsText() {
		fx(() -> {
			for (String field : List.of("nome file", "intestazione", "incolla il link")) {
				TextField f = find(TextField.class, field);
				f.deselect();
				click(f, 5, 5);
				// The field still holds its placeholder, so a click that selects all its text
				// makes the selection equal the label.
				assertEquals(field, f.getSelectedText());
			}
		});
	}

	@Test
	void titoloAndStileWrapTheSelection() {
		fx(() -> {
			editor().setText("Capitolo uno");
			editor().selectRange(0, 8);
			// molto grande wraps the selected "Capitolo" in a centred bold h2, with a newline
			// before and after it, leaving " uno" untouched.
			choice("titolo").setValue("molto grande");
			assertEquals("\n<h2 style=\"text-align:center; font-weight: bold\">Capitolo</h2>\n uno", editor().getText());

			// Selects the last three characters, "uno", of the rewritten text.
			editor().selectRange(editor().getLength() - 3, editor().getLength());
			choice("stile").setValue("grassetto");
			assertTrue(editor().getText().endsWith(" <b>uno</b>"));

			// With the editor deselected, stile acts on the question field's selection: H2O with 1
			// to 2 selected gives H<sub>2</sub>O.
			editor().deselect();
			TextArea domanda = inTab("risposta multipla", TextArea.class, "domanda");
			domanda.setText("H2O");
			domanda.selectRange(1, 2);
			choice("stile").setValue("sub");
			assertEquals("H<sub>2</sub>O", domanda.getText());
			domanda.deselect();
		});
		// Once both selections are cleared, choosing a style is refused.
		assertEquals("Attenzione! Non hai selezionato testo!", alert(() -> choice("stile").setValue("italico")));
	}

	@Test
	void modificaCopiesCutsPastesAndSelectsInTheEditor() {
		fx(() -> {
			TextArea tp = editor();
			tp.setText("uno due");
			tp.selectRange(0, 3);
			menu("Modifica", "Copia").fire();
			// Copia puts the selected text on the system clipboard.
			assertEquals("uno", Clipboard.getSystemClipboard().getString());
			tp.selectRange(3, 7);
			menu("Modifica", "Taglia").fire();
			// Taglia removes " due", and the clipboard now holds it, so pasting at caret 0 gives "
			// dueuno".
			assertEquals("uno", tp.getText());
			tp.positionCaret(0);
			menu("Modifica", "Incolla").fire();
			assertEquals(" dueuno", tp.getText());
			menu("Modifica", "Seleziona tutto").fire();
			assertEquals(" dueuno", tp.getSelectedText());
			// A backward range, with anchor 4 and caret 1, still counts as a selection for
			// Deseleziona tutto to clear.
			tp.selectRange(4, 1);
			menu("Modifica", "Deseleziona tutto").fire();
			assertEquals("", tp.getSelectedText());
		});
		// With nothing selected, Copia is refused.
		assertEquals("non hai selezionato il testo da copiare", alert(() -> menu("Modifica", "Copia").fire()));
	}

	@Test
	void nuovoBringsEachQuizTabForward() {
		List<String> items = List.of("Vero o falso", "Risposta multipla", "Completa frasi", "Riconosci termine", "Incrocio",
				"Riordina frase");
		List<String> tabs = List.of("vero o falso", "risposta multipla", "completa", "riconosci", "incrocia", "riordina");
		fx(() -> {
			for (int i = 0; i < items.size(); i++) {
				menu("Nuovo", items.get(i)).fire();
				// Item i of Nuovo must select tab i of the quiz pane; the two lists pair names by
				// position.
				assertEquals(tabs.get(i), tab("esempi").getTabPane().getSelectionModel().getSelectedItem().getText());
			}
		});
	}
}
