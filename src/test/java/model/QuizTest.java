/*
 * Drives each quiz tab through a full cycle: validation alerts for missing input, saving
 * questions, creating the quiz, then checking the generated codice.js in the quiz folder and the
 * page left in the editor. begin names the quiz prova, fills in the settings that creation checks,
 * and registers the folder prova plus the kind's suffix for deletion. Each tab test ends with
 * assertMadeThenReset, which relies on creation having renamed the name field, then checks that
 * reset clears both the name and the saved questions. The last test turns on media? and compares
 * the copied sounds and pictures byte for byte.
 */
package model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextArea;

import org.junit.jupiter.api.Test;

/** Jobs 10 to 16: each quiz tab's "salva quesito", "crea il quiz" and "reset", and "media?". */
class QuizTest extends FxTest {

	/**
	 * Looks the button up inside the named tab only, because several tabs carry buttons with the
	 * same labels.
	 */
	Button button(String tab, String label) {
		return inTab(tab, Button.class, label);
	}

	static String read(String path) throws Exception {
		// Reads with the platform default charset, not the UTF-8 that readString uses when no
		// charset is given.
		return Files.readString(Path.of(path), Charset.defaultCharset());
	}

	/** Before a quiz: the name "prova" and the rest getCheck asks; the quiz's folder goes after the test. */
	void begin(String kind) {
		// Registered before any step runs, so the quiz folder is removed even when the test fails
		// part way.
		made.add("prova" + kind);
		ready("prova");
	}

	/** The name took the kind's suffix; "reset", then "crea il quiz" finds nothing saved. */
	void assertMadeThenReset(String tab, String kind, String nothingSaved) {
		assertEquals("prova" + kind, nome.getText());
		// reset puts the name back to its placeholder, so ready must run again; otherwise crea il
		// quiz would stop at the name check instead of reaching the empty-questions message.
		fx(() -> button(tab, "reset").fire());
		assertEquals("nome file", nome.getText());
		ready("prova");
		assertEquals(nothingSaved, alert(() -> button(tab, "crea il quiz").fire()));
	}

	@Test
	void veroOFalso() throws Exception {
		String t = "vero o falso";
		begin("VF");
		// Creating the quiz before any question is saved is refused.
		assertEquals("Non hai salvato le domande e le risposte!", alert(() -> button(t, "crea il quiz").fire()));
		TextArea domanda = inTab(t, TextArea.class, "domanda");
		assertEquals("Non hai digitato una domanda!", alert(() -> button(t, "salva quesito").fire()));
		fx(() -> domanda.setText("Roma e' in Italia\n"));
		// A question with no answer chosen is refused, so both inputs are needed before saving.
		assertEquals("Non hai selezionato una risposta!", alert(() -> button(t, "salva quesito").fire()));
		fx(() -> {
			inTab(t, RadioButton.class, "vero").setSelected(true);
			button(t, "salva quesito").fire();
			domanda.setText("Il sole e' freddo");
			inTab(t, RadioButton.class, "falso").setSelected(true);
			button(t, "salva quesito").fire();
			button(t, "crea il quiz").fire();
		});
		String js = read("provaVF/codice.js");
		// Question 0 was answered vero: its Vero radio carries value V1 and Falso V0, so the 1
		// marks the correct option, and both options share the name V0. The apostrophe is written
		// as &#39;.
		assertTrue(js.contains("questions[0]='<br><br>1.Roma e&#39; in Italia<br><br><p style=\"text-align:center\">"
				+ "<input type=\"radio\" value=\"V1\" id=\"V0\" name=\"V0\" />Vero</p><br><br><br><p style=\"text-align:center\">"
				+ "<input type=\"radio\" value=\"V0\" id=\"V0\" name=\"V0\" />Falso"), js);
		assertTrue(js.contains("questions[1]='<br><br>2.Il sole e&#39; freddo"));
		// The script computes the score as the share of correct answers times 100, passed through
		// cutNumbers.
		assertTrue(js.contains("var perc = cutNumbers(esatte/(esatte+errate)*100);"));
		// Question 1 was answered falso, so the values swap: Vero gets V0 and Falso V1.
		assertTrue(js.matches("(?s).*questions\\[1\\]=.*value=\"V0\"[^']*Vero.*value=\"V1\"[^']*Falso.*"));
		String page = editor().getText();
		assertTrue(page.contains("<script src='provaVF/codice.js'"));
		// The editor holds the page that loads the script, with the first question already
		// numbered in it.
		assertTrue(page.contains("1.Roma e&#39; in Italia"));
		assertMadeThenReset(t, "VF", "Non hai salvato le domande e le risposte!");
	}

	@Test
	void rispostaMultipla() throws Exception {
		String t = "risposta multipla";
		begin("RM");
		assertEquals("Non hai digitato una domanda!", alert(() -> button(t, "salva quesito").fire()));
		TextArea domanda = inTab(t, TextArea.class, "domanda");
		fx(() -> domanda.setText("Capitale di Francia?"));
		// With a question but no correct answer, saving is refused.
		assertEquals("Non hai digitato la risposta esatta!", alert(() -> button(t, "salva quesito").fire()));
		// Each row holds the question, the correct answer and then three wrong ones, in the order
		// of the four answer fields.
		String[][] items = { { "Capitale di Francia?", "Parigi", "Londra", "Madrid", "Berlino" },
				{ "Capitale di Spagna?", "Madrid", "Roma", "Oslo", "Vienna" } };
		fx(() -> {
			for (String[] item : items) {
				domanda.setText(item[0]);
				// These fields are found by their current text, so the second pass finds them only
				// because salva quesito puts each field back to its placeholder label.
				find(TextArea.class, "corretta").setText(item[1]);
				find(TextArea.class, "errata 1").setText(item[2]);
				find(TextArea.class, "errata 2").setText(item[3]);
				find(TextArea.class, "errata 3").setText(item[4]);
				button(t, "salva quesito").fire();
			}
			button(t, "crea il quiz").fire();
		});
		String js = read("provaRM/codice.js");
		// The script must hold a branch that empties risposta when its length is 2.
		assertTrue(js.matches("(?s).*risposta\\.length==2\\)\\s*\\{[^}]*risposta='';.*"), js);
		for (int q = 0; q < 2; q++) {
			// Captures question q's markup between the single quotes of its assignment; the markup
			// itself must contain no single quote.
			Matcher m = Pattern.compile("questions\\[" + q + "\\]='([^']*)'").matcher(js);
			assertTrue(m.find(), js);
			String question = m.group(1);
			assertTrue(question.startsWith((q + 1) + ".<span style=\"font-weight:bold\">" + items[q][0]));
			// The correct option's value is its first letter followed by 1, for example P1 for
			// Parigi. Wrong options use the bare first letter, for example L for Londra. All
			// options of question q share the name rq.
			assertTrue(question.contains("<input type=\"radio\" value=\"" + items[q][1].charAt(0) + "1\" name=\"r" + q
					+ "\"> " + items[q][1] + "<br>"));
			for (int w = 2; w < 5; w++)
				assertTrue(question.contains("value=\"" + items[q][w].charAt(0) + "\" name=\"r" + q + "\"> " + items[q][w]));
		}
		assertTrue(editor().getText().contains("<script src='provaRM/codice.js'"));
		assertMadeThenReset(t, "RM", "Non hai salvato le domande e le risposte!");
	}

	@Test
	void completa() throws Exception {
		String t = "completa";
		begin("CF");
		TextArea testo = inTab(t, TextArea.class, "incolla qui il testo");
		fx(() -> testo.setText("Il cane abbaia e il gatto miagola"));
		// Saving with nothing selected in the text is refused.
		assertEquals("Non hai selezionato testo!", alert(() -> button(t, "salva quesito").fire()));
		fx(() -> {
			// Selects "cane", characters 3 up to 7.
			testo.selectRange(3, 7);
			button(t, "salva quesito").fire();
			// The position of gatto is taken from the text as it stands after the first save, not
			// from the original string.
			String after = testo.getText();
			int gatto = after.indexOf("gatto");
			testo.selectRange(gatto, gatto + 5);
			button(t, "salva quesito").fire();
			inTab(t, CheckBox.class, "mancanti visibili?").setSelected(true);
			button(t, "crea il quiz").fire();
		});
		String page = editor().getText();
		// Each gap becomes a numbered span whose input is one character wider than the word: cane,
		// 4 letters, gets size 5, and gatto, 5 letters, gets size 6.
		assertTrue(page.contains("Il <span id='s0'>1<input type='text' size='5'></span> abbaia e il "
				+ "<span id='s1'>2<input type='text' size='6'></span> miagola"), page);
		// Ticking mancanti visibili? adds the list of missing words, in saving order, to the page.
		assertTrue(page.contains("Parole mancanti:  - cane - gatto</div>"));
		assertTrue(page.contains("<script src='provaCF/codice.js'"));
		String js = read("provaCF/codice.js");
		// The missing words go into the script in the order they were saved.
		assertTrue(js.contains("mancanti[0] = 'cane';\nmancanti[1] = 'gatto';"), js);
		assertTrue(js.contains("var risp1=document.f1.elements[e].value.replace(/'/gi, \"&#39;\").replace(/\"/gi, \"&#34;\");"), js);
		assertTrue(js.contains("risp2=risp1.substring(0,risp1.length-1);"));
		assertMadeThenReset(t, "CF", "Non hai salvato le domande!");
	}

	@Test
	void riconosci() throws Exception {
		String t = "riconosci";
		begin("RT");
		TextArea categorie = inTab(t, TextArea.class, "definisci categorie");
		TextArea numeri = inTab(t, TextArea.class, "numeri categorie");
		TextArea testo = inTab(t, TextArea.class, "incolla qui il testo");
		fx(() -> categorie.setText("nome"));
		// A category line without a dash between its categories is refused.
		assertEquals("Le categorie devono essere separate da un trattino '-'!", alert(() -> button(t, "salva categoria").fire()));
		fx(() -> {
			categorie.setText("nome-verbo");
			button(t, "salva categoria").fire();
			categorie.setText("maschile-femminile");
			button(t, "salva categoria").fire();
			testo.setText("L'oca corre");
			// Selects "L'oca", characters 0 up to 5, with the category field holding 12.
			testo.selectRange(0, 5);
			numeri.setText("12");
		});
		// Category numbers without a dash, such as 12, are refused even though the categories
		// themselves were saved.
		assertEquals("Attenzione! I numeri delle categorie devono essere separati da un trattino - !",
				alert(() -> button(t, "salva quesito").fire()));
		fx(() -> {
			numeri.setText("1-2");
			button(t, "salva quesito").fire();
			int corre = testo.getText().indexOf("corre");
			testo.selectRange(corre, corre + 5);
			// "2-" gives a number only for the first category set and leaves the second empty.
			numeri.setText("2-");
			button(t, "salva quesito").fire();
			button(t, "crea il quiz").fire();
		});
		String page = editor().getText();
		// Each saved category line becomes one select, s0 then s1, with an empty option 0 and its
		// categories numbered from 1.
		assertTrue(page.contains("<select name='s0' id='s0' size='1'><option selected value='0'>\n"
				+ "<option value='1'>1.nome<option value='2'>2.verbo</select>"), page);
		assertTrue(page.contains("<select name='s1' id='s1' size='1'><option selected value='0'>\n"
				+ "<option value='1'>1.maschile<option value='2'>2.femminile</select>"));
		// Each saved word becomes an underlined span numbered in saving order.
		assertTrue(page.contains("<span class=\"uline\" id='sp0' >L'oca</span> <span class=\"uline\" id='sp1' >corre</span>"));
		String js = read("provaRT/codice.js");
		// The expected answer is the word followed by its numbers with the dashes removed: L'oca
		// with 1-2 gives L\'oca12, and corre with 2- gives corre2. The apostrophe is escaped with
		// a backslash for the script string.
		assertTrue(js.contains("risEs[0] = 'L\\'oca12';\nrisEs[1] = 'corre2';"), js);
		// checkForm must contain two alert branches, each of which sets rValue to false and
		// returns false.
		assertTrue(js.matches("(?s).*function checkForm.*alert[^}]*rValue = false;\\s*return false;.*alert[^}]*rValue = false;\\s*return false;.*"), js);
		assertMadeThenReset(t, "RT", "Attenzione! Prima di creare il quiz devi inserire domande e risposte!");
	}

	@Test
	void incrocia() throws Exception {
		String t = "incrocia";
		begin("CR");
		// Saving with an empty question field is refused.
		assertEquals("Attenzione! Non hai digitato una domanda!", alert(() -> button(t, "salva quesito").fire()));
		// The newline after quattro does not survive: 729 expects risEs[0] to be 'quattro'.
		String[][] pairs = { { "2+2", "quattro\n" }, { "3+3", "sei" }, { "5+5", "dieci" } };
		fx(() -> {
			for (String[] pair : pairs) {
				inTab(t, TextArea.class, "domanda").setText(pair[0]);
				inTab(t, TextArea.class, "risposta").setText(pair[1]);
				button(t, "salva quesito").fire();
			}
			button(t, "crea il quiz").fire();
		});
		String page = editor().getText();
		String[] shown = new String[3];
		// The draggable answer divs s0 to s2 may show the answers in any order, so only the sorted
		// set of shown answers is compared.
		for (int a = 0; a < 3; a++) {
			assertTrue(page.contains("<div class = \"nb\">" + (a + 1) + "." + pairs[a][0] + "</div>"), page);
			Matcher m = Pattern.compile("id = \"s" + a + "\" ondragstart=\"javascript:dragS\\(\\)\" draggable = \"true\">([^<]*)</div>")
					.matcher(page);
			assertTrue(m.find());
			shown[a] = m.group(1);
		}
		Arrays.sort(shown);
		assertEquals(Arrays.asList("dieci", "quattro", "sei"), Arrays.asList(shown));
		String js = read("provaCR/codice.js");
		// The expected answers stay in question order in the script, whatever order the page
		// shows.
		assertTrue(js.contains("risEs[0]='quattro';\nrisEs[1]='sei';\nrisEs[2]='dieci';"), js);
		assertTrue(js.contains("\"tempo - time: \"+document.getElementById('clock').innerHTML"), js);
		assertMadeThenReset(t, "CR", "Attenzione! Prima di creare il quiz devi inserire domande e risposte!");
	}

	@Test
	void riordina() throws Exception {
		String t = "riordina";
		begin("RF");
		TextArea frase = inTab(t, TextArea.class, "frase in sequenza\ncorretta");
		TextArea mischiata = inTab(t, TextArea.class, "frase mischiata");
		// The mixing checks are reached one at a time: an empty sentence, then a sentence with no
		// spaces, then a sentence containing markup.
		assertEquals("Attenzione! Manca la frase da mischiare!", alert(() -> button(t, "mischia frase").fire()));
		fx(() -> frase.setText("ciao"));
		assertEquals("Attenzione! La frase non contiene spazi vuoti tra le parole, non pu\u00f2 essere mischiata!",
				alert(() -> button(t, "mischia frase").fire()));
		fx(() -> frase.setText("il <b>gatto</b> dorme"));
		assertEquals("Attenzione! Modificare lo stile del testo dopo aver mischiato la frase !",
				alert(() -> button(t, "mischia frase").fire()));
		// Nothing has been mixed yet, so saving is refused.
		assertEquals("Attenzione! Le parole della frase devono essere mischiate!", alert(() -> button(t, "salva quesito").fire()));
		String[] frasi = { "Il gatto dorme sul divano", "oggi piove molto forte" };
		String[] mixed = new String[2];
		fx(() -> {
			for (int i = 0; i < 2; i++) {
				frase.setText(frasi[i] + "\n");
				button(t, "mischia frase").fire();
				mixed[i] = mischiata.getText();
				button(t, "salva quesito").fire();
			}
			button(t, "crea il quiz").fire();
		});
		String js = read("provaRF/codice.js");
		for (int i = 0; i < 2; i++) {
			// Mixing lowercases the sentence, drops the trailing newline and reorders the words,
			// so both versions sort to the same list. For example, "Il gatto dorme sul divano"
			// sorts to "divano dorme gatto il sul".
			assertEquals(sorted(frasi[i].toLowerCase()), sorted(mixed[i]));
			assertTrue(js.contains("frasi[" + i + "]=\"" + frasi[i].toLowerCase() + "\";"), js);
			assertTrue(js.contains("mixed[" + i + "]=\"" + mixed[i] + "\";"));
		}
		assertTrue(js.contains("risposta=risposta.replace(/\"/gi,\"&#34;\");"), js);
		// Only the first mixed sentence appears on the page, inside the mix span.
		assertTrue(editor().getText().contains("<span id=\"mix\">" + mixed[0] + "</span>"));
		assertMadeThenReset(t, "RF", "Attenzione! Prima di creare il quiz devi inserire domande e risposte!");
	}

	/**
	 * Splits on single spaces, so the comparison assumes there are no doubled spaces or newlines
	 * between the words.
	 */
	static String sorted(String sentence) {
		String[] words = sentence.split(" ");
		Arrays.sort(words);
		return String.join(" ", words);
	}

	@Test
	void mediaCopiesSoundsAndPicturesIntoTheQuizFolder() throws Exception {
		String t = "vero o falso";
		// ready names this quiz suoni, so creation writes into suoniVF.
		made.add("suoniVF");
		ready("suoni");
		fx(() -> {
			find(CheckBox.class, "media?").setSelected(true);
			inTab(t, TextArea.class, "domanda").setText("Piove?");
			inTab(t, RadioButton.class, "vero").setSelected(true);
			button(t, "salva quesito").fire();
			button(t, "crea il quiz").fire();
		});
		String js = read("suoniVF/codice.js");
		// Two sounds from audios and two pictures from imgs must be copied unchanged into the quiz
		// folder and referenced from the script by paths inside that folder.
		for (String file : new String[] { "applause.wav", "carbrake.wav", "images1.gif", "images2.gif" }) {
			String from = (file.endsWith(".wav") ? "audios/" : "imgs/") + file;
			assertTrue(Arrays.equals(Files.readAllBytes(Path.of(from)), Files.readAllBytes(Path.of("suoniVF", file))), file);
			assertTrue(js.contains("src=\"suoniVF/" + file + "\""), file);
		}
	}
}
