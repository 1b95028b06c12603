/*
 * Exercises file handling through the real window: opening a text file into the editor through the
 * file dialog, saving the editor's page, inserting media into a generated quiz page, and building
 * image-map values from clicks on a chosen picture. Tests that need a generated page first build a
 * one-question vero o falso quiz with makeVeroOFalso. Every file or folder a test creates is added
 * to made, so the shared teardown removes it.
 */
package model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.control.Button;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.layout.AnchorPane;

import org.junit.jupiter.api.Test;

/** Jobs 4, 5, 17 and 20: File > Apri and Salva, the Media menu, the mappa tab. */
class FileTest extends FxTest {

	@Test
	void apriPutsTheChosenFilesLinesInTheEditor() throws Exception {
		// The temporary file is listed in made at once, so it is removed even if a later step
		// fails.
		File file = File.createTempFile("aperto", ".txt");
		made.add(file.getPath());
		Files.writeString(file.toPath(), "riga uno\nriga due\n");
		choose("apri un file", file, () -> menu("File", "Apri").fire());
		// Apri puts a newline before the file's lines and drops the final one: "riga uno\nriga
		// due\n" becomes "\nriga uno\nriga due".
		fx(() -> assertEquals("\nriga uno\nriga due", editor().getText()));
		// Cancelling the dialog, shown by a null file, must leave the editor's text as the
		// previous open left it.
		choose("apri un file", null, () -> menu("File", "Apri").fire());
		fx(() -> assertEquals("\nriga uno\nriga due", editor().getText()));
	}

	/** A VF page made from one question, as the vero o falso tab makes it. */
	void makeVeroOFalso(String question) {
		made.add("provaVF");
		// ready names the quiz prova; creating the vero o falso quiz adds the VF suffix, which is
		// why provaVF is the folder registered above.
		ready("prova");
		fx(() -> {
			inTab("vero o falso", TextArea.class, "domanda").setText(question);
			inTab("vero o falso", RadioButton.class, "vero").setSelected(true);
			inTab("vero o falso", Button.class, "salva quesito").fire();
			inTab("vero o falso", Button.class, "crea il quiz").fire();
		});
	}

	@Test
	void salvaWritesTheMadePageWithAccentsAsEntities() throws Exception {
		// With the name field still at its placeholder, both save items are refused before
		// anything is written.
		assertEquals("Scegli un nome file!", alert(() -> menu("File", "Salva").fire()));
		assertEquals("Scegli un nome file!", alert(() -> menu("File", "Salva e apri").fire()));
		fx(() -> {
			nome.setText("bozza");
			editor().setText("<html><body>senza fine");
		});
		// A page that lacks its closing tags is refused with this message, even though the editor
		// holds text.
		assertEquals("L' area di testo non contiene testo!", alert(() -> menu("File", "Salva").fire()));

		made.add("provaVF.html");
		fx(() -> nome.setText("nome file"));
		makeVeroOFalso("\u00c8 gi\u00e0 cos\u00ec? Pu\u00f2 darsi, \u00e8 pi\u00f9 o meno");
		// A one-element array lets the FX lambda hand the editor's text back to the test thread.
		String[] page = new String[1];
		fx(() -> {
			page[0] = editor().getText();
			menu("File", "Salva").fire();
		});
		String saved = Files.readString(Path.of("provaVF.html"));
		// Each accented letter becomes &# followed by its decimal code point, with no semicolon: È
		// is 200, à 224, ì 236, ò 242, è 232 and ù 249.
		assertTrue(saved.contains("&#200 gi&#224 cos&#236? Pu&#242 darsi, &#232 pi&#249 o meno"), saved);
		// Only the accents change: the saved file equals the editor's page with the question
		// swapped for its escaped form.
		assertEquals(page[0].replace("\u00c8 gi\u00e0 cos\u00ec? Pu\u00f2 darsi, \u00e8 pi\u00f9 o meno",
				"&#200 gi&#224 cos&#236? Pu&#242 darsi, &#232 pi&#249 o meno"), saved);
	}

	@Test
	void mediaInsertsALinkOrAChosenFileIntoAMadePage() throws Exception {
		makeVeroOFalso("Piove?");
		TextField link = find(TextField.class, "incolla il link");
		fx(() -> {
			link.setText("https://example.org/foto.png");
			menu("Media", "Immagine").fire();
			String page = editor().getText();
			// An image link puts the picture in an imgdiv on the left, 48% wide, and moves the
			// question into a central div that starts at left 50%.
			assertTrue(page.contains("<div id=\"imgdiv\" style=\"position: absolute; top: 30%; left: 1%; width: 48%; height: 50%; "
					+ "padding: 5px; overflow: auto; text-align: center\"><img src=\"https://example.org/foto.png\" width=\"100%\">"
					+ "</div><div id = \"central\" style=\"position: absolute; top: 30%; left: 50%;"), page);
			assertTrue(page.contains("1.Piove?"));
			link.setText("incolla il link");
			inTab("vero o falso", Button.class, "crea il quiz").fire();
		});
		// The chosen sound is copied into the quiz folder provaVF and referenced by that relative
		// path in an autoplaying audio element.
		choose("seleziona il file audio", new File("audios/applause.wav"), () -> menu("Media", "File audio").fire());
		assertTrue(Files.exists(Path.of("provaVF/applause.wav")));
		fx(() -> assertTrue(editor().getText().contains("<audio controls autoplay>\n  <source src=\"provaVF/applause.wav\""),
				editor().getText()));
	}

	@Test
	void mediaRefusesAnEmptyEditorAndACrPage() {
		// With the editor empty, Media is refused before any link is read.
		assertEquals("Attenzione! L' area di testo \u00e8 vuota!", alert(() -> menu("Media", "Testo").fire()));
		made.add("provaCR");
		ready("prova");
		fx(() -> {
			inTab("incrocia", TextArea.class, "domanda").setText("2+2");
			inTab("incrocia", TextArea.class, "risposta").setText("4");
			inTab("incrocia", Button.class, "salva quesito").fire();
			inTab("incrocia", Button.class, "crea il quiz").fire();
			find(TextField.class, "incolla il link").setText("https://example.org/film.mp4");
		});
		assertEquals("Impossibile aggiungere video. I quiz CR non ne accettano.", alert(() -> menu("Media", "Filmato").fire()));
	}

	@Test
	void mappaShowsTheChosenPictureAndRecordsEachClick() throws Exception {
		// Choosing a picture switches the editor's tab pane to the img tab, which shows the
		// picture in an AnchorPane inside a ScrollPane.
		choose("seleziona l' immagine", new File("imgs/images1.gif"), () -> inTab("mappa", Button.class, "immagine").fire());
		fx(() -> {
			assertEquals("img", tab("html").getTabPane().getSelectionModel().getSelectedItem().getText());
			AnchorPane picture = (AnchorPane) ((ScrollPane) tab("img").getContent()).getContent();
			assertEquals(100, find(picture, ImageView.class).getImage().getWidth());
			// Clicks are given in the picture's own coordinates, so the resulting values do not
			// depend on where the pane sits in the window.
			click(picture, 80, 90);
			click(picture, 151, 61);
			// Each click appends its x and y, each reduced by 51, plus a comma: 80,90 gives 29,39
			// and 151,61 gives 100,10. The area is found by that very text, so the lookup itself
			// already fails if the values differ.
			assertEquals("29,39,100,10,", inTab("mappa", TextArea.class, "29,39,100,10,").getText());
		});
	}
}
