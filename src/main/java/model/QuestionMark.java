/*
 * Builds a JavaFX authoring tool that turns user input into self-contained HTML quizzes of six
 * kinds: true/false, multiple choice, fill in the blanks, recognise and classify terms,
 * drag-and-drop matching, and sentence reordering. Each quiz tab has a "salva quesito" handler
 * that checks one item, escapes it and appends it to that tab's Vector while a counter advances. A
 * "crea il quiz" handler then runs getCheck on the shared settings (file name, colours, font,
 * heading). It creates a folder named after the file name plus a type suffix, optionally copies
 * feedback sounds and images into it, writes codice.js there and places the page's HTML in the
 * editor tp. The File menu saves tp as name.html in the working directory, and the Media menu
 * splices text, images, video, audio or pdf into that page by rewriting its central container. The
 * two inner colour windows fill bcolor and fcolor, and each reset button clears one tab's items
 * together with the shared settings.
 */
package model;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.RowConstraints;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.FileChooser;
import javafx.stage.Screen;
import javafx.stage.Stage;

/**
 * All state lives in fields because the many anonymous handlers created in start share it. Each
 * quiz type keeps its own counter, item Vector, array snapshot and output folder, while colours,
 * fonts, file name, heading, editor and message area are shared by all six types.
 */
public class QuestionMark extends Application {

	/**
	 * Background colour as "#RRGGBB", written into every generated page. It stays the empty string
	 * until the background window's confirm button copies b into it, and getCheck refuses to build
	 * a quiz while it is empty. Every reset handler sets it back to empty.
	 */
	private String bcolor;
	/**
	 * Pending background colour, recomputed on every change of the background ColorPicker; it
	 * becomes bcolor only when that window's confirm button is pressed.
	 */
	private String b;
	/**
	 * Text colour for generated pages, also used as the button background with bcolor as button
	 * text; the same empty-until-confirmed rule as bcolor applies.
	 */
	private String fcolor;
	/**
	 * Pending text colour from the font colour window, copied into fcolor on confirm.
	 */
	private String f;
	/**
	 * Verdict of the last getCheck call. Each create handler calls getCheck and then reads this
	 * field rather than the return value.
	 */
	private boolean check;
	/**
	 * Font family and size choices are inserted verbatim into the CSS of every generated page;
	 * index 0 of each list holds only a prompt label.
	 */
	private ChoiceBox<String> fontType;
	private ChoiceBox<String> fontSize;
	/**
	 * Base name for all output: the saved page is name.html in the working directory, the quiz
	 * folder is the name plus a two-letter type suffix, and the Media items copy files into a
	 * folder with exactly this name. Any text containing "nome file" counts as no name.
	 */
	private TextField nomeFile;
	/**
	 * Editor holding the HTML of the current page. Create handlers overwrite it with a generated
	 * page, Media items splice into it, and Salva writes it to disk.
	 */
	private TextArea tp;
	/**
	 * Read-only status line for item counts, hints and the text of caught exceptions.
	 */
	private TextArea messages;
	/**
	 * Heading placed at the top of each generated page; getCheck rejects it while it is empty or
	 * still contains "intestazione".
	 */
	private TextField intest;
	/**
	 * Switch for the Media items: while it still contains "incolla il link", they ask for a local
	 * file and copy it, otherwise any text holding a slash or a dot is used directly as the source
	 * address.
	 */
	private TextField linkText;
	/**
	 * Right-hand pane: an html tab showing tp and an img tab whose ScrollPane shows the image
	 * loaded from the map tab.
	 */
	private TabPane htpane;
	/**
	 * Number of saved true/false questions. It numbers each new question and sizes dvf, so it has
	 * to move in step with domandevf.
	 */
	private int vectorcvf;
	/**
	 * Assembled HTML of each true/false question in saving order; it becomes the questions array
	 * of the generated script.
	 */
	private Vector<StringBuffer> domandevf;
	/**
	 * Output folder of the true/false quiz, relative to the working directory.
	 */
	private File fvf;
	/**
	 * Question area of the true/false tab; the style choice box can also tag text selected here.
	 */
	private TextArea domandavf;
	/**
	 * Array snapshot of domandevf, taken when the quiz is created.
	 */
	private StringBuffer[] dvf;
	/**
	 * Number of saved multiple-choice questions. It numbers the questions and names each
	 * question's radio group r<n> in the page.
	 */
	private int vectorcrm;
	/**
	 * Assembled HTML of each multiple-choice question, answers already shuffled.
	 */
	private Vector<StringBuffer> domanderm;
	private StringBuffer[] drm;
	private File frm;
	private TextArea domandarm;
	/**
	 * Right answer of the multiple-choice tab; errata1 to errata3 hold the three wrong answers,
	 * and all four are required.
	 */
	private TextArea corretta;
	private TextArea errata1;
	private TextArea errata2;
	private TextArea errata3;
	/**
	 * Number of blanks cut from the fill-in passage. It numbers each blank and gives its span the
	 * id s<n>, which the page script later looks up.
	 */
	private int vectorccf;
	/**
	 * Missing words in the order they were cut, quotes already escaped; the page compares typed
	 * answers with these.
	 */
	private Vector<StringBuffer> domandecf;
	private StringBuffer[] dcf;
	private File fcf;
	/**
	 * Passage of the fill-in quiz, rewritten in place as each blank is cut.
	 */
	private TextArea cfta;
	/**
	 * Number of category groups saved for the recognise quiz. It is the row of catIns that
	 * receives the next group and the number of drop-downs in the page.
	 */
	private int catCount;
	/**
	 * Category numbers typed for the term being saved, such as "2-1".
	 */
	private String numbers;
	/**
	 * Number of marked terms in the recognise quiz; each marked span gets the id sp<n> from it.
	 */
	private int vectorcrt;
	/**
	 * Expected answer for each marked term: the term alone when no category groups exist,
	 * otherwise the term followed by the category numbers with the dashes removed.
	 */
	private Vector<StringBuffer> domandert;
	private File frt;
	private StringBuffer[] drt;
	/**
	 * Passage of the recognise quiz, rewritten as terms are marked.
	 */
	private TextArea rtta;
	/**
	 * Number of saved matching pairs. domandecr and rispostecr grow together, so index i of one
	 * pairs with index i of the other.
	 */
	private int vectorccr;
	private Vector<StringBuffer> domandecr;
	private Vector<StringBuffer> rispostecr;
	private StringBuffer[] dcr;
	/**
	 * Answer snapshot of the matching quiz; it is shuffled for display only after the answer key
	 * has been written.
	 */
	private StringBuffer[] rcr;
	private File fcr;
	private TextArea domandacr;
	private TextArea rispostacr;
	/**
	 * Words of the sentence last mixed, shuffled in place.
	 */
	private String[] order;
	private File frf;
	private Vector<StringBuffer> domanderf;
	private Vector<StringBuffer> risposterf;
	/**
	 * Number of saved reorder items. domanderf holds the lower-cased correct sentences and
	 * risposterf the mixed ones, index for index.
	 */
	private int vectorcrf;
	private StringBuffer[] drf;
	private StringBuffer[] rrf;
	private TextArea domandarf;
	private TextArea rispostarf;
	/**
	 * Button on the map tab that loads an image for picking click coordinates.
	 */
	private Button ch_image;
	/**
	 * Collects x,y pairs of the clicks on the loaded image as one comma-separated list.
	 */
	private TextArea coords;
	/**
	 * Pane holding the loaded image; it is replaced on every load and carries the click handler.
	 */
	private AnchorPane apimg;
	/**
	 * Content of the img tab, filled by the map tab's image button.
	 */
	private ScrollPane scroll;

	/**
	 * Hands control to the JavaFX runtime, which creates the application object and calls start on
	 * the UI thread.
	 */
	public static void main(String[] args) {
		launch(args);
	}

	/**
	 * Builds the whole interface in one pass: shared controls, menus, the eight quiz tabs with
	 * their handlers, and finally the placement on the 20 by 20 grid. Handlers refer to fields
	 * that are assigned further down; this works because no handler runs before start returns. A
	 * missing logo file or stylesheet stops start with an exception before the window appears.
	 */
	@Override
	public void start(Stage primaryStage) throws FileNotFoundException, MalformedURLException {
		primaryStage.setTitle("QuestionMark");
		//construct a root GridPane layout
		GridPane root = new GridPane();
		root.getStyleClass().add("main-root");
		//add 20 columns 20 rows to root
		int numCols = 20;
		// Twenty columns and twenty rows at 5% each split the window evenly; the coordinates used
		// with root.add at the end of start are cells of this grid.
		for (int col = 0; col < numCols; col++) {
			ColumnConstraints colConst = new ColumnConstraints();
			colConst.setPercentWidth(5);
			root.getColumnConstraints().add(colConst);
		}
		int numRows = 20;
		for (int row = 0; row < numRows; row++) {
			RowConstraints rowConst = new RowConstraints();
			rowConst.setPercentHeight(5);
			root.getRowConstraints().add(rowConst);
		}

		//create a button: editing menu
		bcolor = "";
		// The background colour window only stores its choice into bcolor when its confirm button
		// is pressed, so pressing this button alone does not satisfy getCheck.
		Button backColor = new Button("colore sfondo");
		backColor.setOnAction(event -> openBcolorPicker(event));

		//create the HomeMade editor: editing field
		tp = new TextArea("");
		// Preferred size only; the grid cell given to htpane bounds the real size.
		tp.setPrefSize(800, 600);
		tp.setWrapText(true);

		//create the html viewer in tabs
		htpane = new TabPane();
		htpane.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
		// The html tab shows the editor; the img tab is filled by the map tab's image button,
		// which also switches to it.
		Tab tatab = new Tab("html");
		tatab.setContent(tp);
		scroll = new ScrollPane();
		Tab imgtab = new Tab("img");
		imgtab.setContent(scroll);
		htpane.getTabs().addAll(tatab, imgtab);

		//create check box quiz multimedia
		CheckBox quizMedia = new CheckBox("media?");
		// When ticked, every create handler copies two wav sounds and two gif images into the quiz
		// folder and adds script lines that play and show them after each right or wrong answer.
		String qmttip = "immagini e audio per risposte corrette ed errate";
		Tooltip qmedia = new Tooltip(qmttip);
		quizMedia.setTooltip(qmedia);

		//create TextArea messages
		messages = new TextArea("messaggi");
		messages.setEditable(false);
		nomeFile = new TextField("nome file");
		// Clicking selects the whole field so typing replaces the placeholder; intest and linkText
		// use the same pattern.
		nomeFile.setOnMouseClicked(event -> selectNomeFile(event));

		//create the top menubar 
		MenuBar menuBar = new MenuBar();

		//create ChoiceBox to choose font family
		ObservableList<String> fontTypes = FXCollections.observableArrayList();
		// Every entry after the first is a CSS font-family value with a generic fallback family,
		// inserted unchanged into the generated style sheet; the first entry is only a prompt.
		fontTypes.addAll("scegli un font", "'American Typewriter', Serif", "'Andale Mono', Monospace",
				"'Apple Chancery', Cursive", "Bookman, Serif", "'Bradley Hand', Cursive", "'Brush Script MT', Cursive", "Arial, Sans-Serif",
				"\u2018Arial Black\u2019, Sans-Serif", "'Arial Narrow', Sans-Serif",
				"Avenir, Sans-Serif", "'Comic Sans MS', Cursive", "Courier, Monospace", "'Courier New', Monospace", "Didot, Serif", "FreeMono, Monospace",
				"Georgia, Serif", "'Gill Sans', Serif", "Impact, Fantasy", "Inconsolata, Monospace", "'Lucida Console', Monospace", "'Marker Felt', Fantasy",
				"Monaco, Monospace", "Monofur, Monospace", "'New Century Schoolbook', Serif", "'Noto Sans', Sans-Serif", "Optima, Sans-Serif",
				"Palatino, Serif", "'Stencil Std', Fantasy", "Times, Serif", "'Times New Roman', Serif", "'Trebuchet MS', Serif",
				"Verdana, Sans-Serif");
		fontType = new ChoiceBox<String>(fontTypes);
		fontType.getSelectionModel().select(0);

		//create ChoiceBox to select font size
		ObservableList<String> fontSizes = FXCollections.observableArrayList();
		// CSS absolute-size keywords, written as the font-size of the generated pages; the first
		// entry is a prompt label.
		fontSizes.addAll("dim. testo", "small", "medium", "large", "x-large", "xx-large");
		fontSize = new ChoiceBox<String>(fontSizes);
		fontSize.getSelectionModel().select(0);

		//create a button to change font color: editing menu
		fcolor = "";
		Button fontColor = new Button("colore font");
		fontColor.setOnAction(event -> openFcolorPicker(fontColor, event));

		//create a TextField for quiz title
		intest = new TextField("intestazione");
		intest.setOnMouseClicked(event -> selectIntest(event));

		//create a choiceBox to set styles, titles, etc.
		ChoiceBox<String> titolo = new ChoiceBox<String>();
		// Heading sizes map to tags: grande to h3, molto grande to h2, grandissimo to h1.
		titolo.getItems().addAll("titolo", "grande", "molto grande", "grandissimo");
		String tttip = "seleziona la parola che deve diventare un titolo, poi scegline la dimensione";
		Tooltip tittp = new Tooltip(tttip);
		titolo.setTooltip(tittp);
		titolo.getSelectionModel().select(0);

		//set on action
		titolo.setOnAction(new EventHandler<ActionEvent>() {
			// Wraps the text selected in the editor tp in a centred bold heading on lines of its
			// own, then returns the choice box to its label. Selecting Storia and choosing grande
			// replaces it with a newline, an h3 element containing Storia, and another newline.
			// Only tp is affected, not the quiz fields.
			String selezione;
			@Override
			public void handle(ActionEvent event) {
				// A selection in tp is required; otherwise the alert branch below runs and resets
				// the box.
				if (tp.getSelectedText()!=null && tp.getSelectedText()!="")
				{
					selezione= tp.getSelectedText();
					if (titolo.getValue().equals("grande")) {
						tp.replaceSelection("\n"+"<h3 style=\"text-align:center; font-weight: bold\">"+selezione+"</h3>\n");
					} 
					else if (titolo.getValue().equals("molto grande")) {
						tp.replaceSelection("\n"+"<h2 style=\"text-align:center; font-weight: bold\">"+selezione+"</h2>\n");
					}
					else if (titolo.getValue().equals("grandissimo")){
						tp.replaceSelection("\n"+"<h1 style=\"text-align:center; font-weight: bold\">"+selezione+"</h1>\n");
					}
					// Returning to the label lets the same heading size be chosen again, since the
					// choice box acts only when its value changes.
					titolo.getSelectionModel().selectFirst();
					selezione="";
				}
				else if(selezione=="" || selezione==null) {
					showAlert("Attenzione! Non hai selezionato testo!");
					titolo.getSelectionModel().select(0);
				}
			}
		});

		//create a choiceBox to set styles, titles, etc.
		ObservableList<String> styles = FXCollections.observableArrayList(); 
		styles.addAll("stile", "grassetto", "sottolineato", "italico", "a capo", "sub", "sup");
		ChoiceBox<String> stile = new ChoiceBox<String>(styles);
		String sttip = "seleziona la parola cui cambiare lo stile poi scegline uno";
		Tooltip stiletp = new Tooltip(sttip);
		stile.setTooltip(stiletp);
		stile.getSelectionModel().select(0);
		// Applies the chosen inline tag to the first text area, in this fixed order, that holds a
		// selection: tp, the true/false question, the multiple-choice question and its four
		// answers, the fill-in and recognise passages, the reorder sentence, then the matching
		// question and answer. Selections are read regardless of focus, so a selection left in an
		// earlier area is used before one in a later area.
		stile.setOnAction(new EventHandler<ActionEvent>() {
			String selezione;
			@Override
			public void handle(ActionEvent event)
			{
				// The tags are inserted as plain HTML text; they take effect only once the text is
				// placed in a generated page.
				if (tp.getSelectedText() != null && tp.getSelectedText()!="")
				{
					selezione= tp.getSelectedText();
					if (stile.getValue().equals("grassetto")) {
						tp.replaceSelection("<b>"+selezione+"</b>");
					} 
					else if (stile.getValue().equals("italico")) {
						tp.replaceSelection("<i>"+selezione+"</i>");
					}
					else if (stile.getValue().equals("sottolineato")) {
						tp.replaceSelection("<u>"+selezione+"</u>");
					}
					else if (stile.getValue().equals("a capo")) {
						// "a capo" does not wrap the selection: it appends a line break after it.
						tp.replaceSelection(selezione+"<br>");
					}
					else if (stile.getValue().equals("sub")) {
						tp.replaceSelection("<sub>"+selezione+"</sub>");
					}
					else if (stile.getValue().equals("sup")) {
						tp.replaceSelection("<sup>"+selezione+"</sup>");
					}
					// Reset to the label so that the same style can be applied again to the next
					// selection.
					stile.getSelectionModel().selectFirst();
					selezione="";
				}
				else if (domandavf.getSelectedText() != null && domandavf.getSelectedText()!="")
				{
					// Tags added here become part of the stored question and are rendered when the
					// page script shows that question.
					selezione= domandavf.getSelectedText();
					if (stile.getValue().equals("grassetto")) {
						domandavf.replaceSelection("<b>"+selezione+"</b>");
					} 
					else if (stile.getValue().equals("italico")) {
						domandavf.replaceSelection("<i>"+selezione+"</i>");
					}
					else if (stile.getValue().equals("sottolineato")) {
						domandavf.replaceSelection("<u>"+selezione+"</u>");
					}
					else if (stile.getValue().equals("a capo")) {
						domandavf.replaceSelection(selezione+"<br>");
					}
					else if (stile.getValue().equals("sub")) {
						domandavf.replaceSelection("<sub>"+selezione+"</sub>");
					}
					else if (stile.getValue().equals("sup")) {
						domandavf.replaceSelection("<sup>"+selezione+"</sup>");
					}
					stile.getSelectionModel().selectFirst();
					selezione="";
				}
				else if (domandarm.getSelectedText() != null && domandarm.getSelectedText()!="")
				{
					selezione= domandarm.getSelectedText();
					if (stile.getValue().equals("grassetto")) {
						domandarm.replaceSelection("<b>"+selezione+"</b>");
					} 
					else if (stile.getValue().equals("italico")) {
						domandarm.replaceSelection("<i>"+selezione+"</i>");
					}
					else if (stile.getValue().equals("sottolineato")) {
						domandarm.replaceSelection("<u>"+selezione+"</u>");
					}
					else if (stile.getValue().equals("a capo")) {
						domandarm.replaceSelection(selezione+"<br>");
					}
					else if (stile.getValue().equals("sub")) {
						domandarm.replaceSelection("<sub>"+selezione+"</sub>");
					}
					else if (stile.getValue().equals("sup")) {
						domandarm.replaceSelection("<sup>"+selezione+"</sup>");
					}
					stile.getSelectionModel().selectFirst();
					selezione="";
				}
				else if (corretta.getSelectedText() != null && corretta.getSelectedText()!="")
				{
					// The radio value of an answer is built from its first character, so a tag at
					// the start of the right answer makes that character '<'.
					selezione= corretta.getSelectedText();
					if (stile.getValue().equals("grassetto")) {
						corretta.replaceSelection("<b>"+selezione+"</b>");
					} 
					else if (stile.getValue().equals("italico")) {
						corretta.replaceSelection("<i>"+selezione+"</i>");
					}
					else if (stile.getValue().equals("sottolineato")) {
						corretta.replaceSelection("<u>"+selezione+"</u>");
					}
					else if (stile.getValue().equals("a capo")) {
						corretta.replaceSelection(selezione+"<br>");
					}
					else if (stile.getValue().equals("sub")) {
						corretta.replaceSelection("<sub>"+selezione+"</sub>");
					}
					else if (stile.getValue().equals("sup")) {
						corretta.replaceSelection("<sup>"+selezione+"</sup>");
					}
					stile.getSelectionModel().selectFirst();
					selezione="";
				}
				else if (errata1.getSelectedText() != null && errata1.getSelectedText()!="")
				{
					selezione= errata1.getSelectedText();
					if (stile.getValue().equals("grassetto")) {
						errata1.replaceSelection("<b>"+selezione+"</b>");
					} 
					else if (stile.getValue().equals("italico")) {
						errata1.replaceSelection("<i>"+selezione+"</i>");
					}
					else if (stile.getValue().equals("sottolineato")) {
						errata1.replaceSelection("<u>"+selezione+"</u>");
					}
					else if (stile.getValue().equals("a capo")) {
						errata1.replaceSelection(selezione+"<br>");
					}
					else if (stile.getValue().equals("sub")) {
						errata1.replaceSelection("<sub>"+selezione+"</sub>");
					}
					else if (stile.getValue().equals("sup")) {
						errata1.replaceSelection("<sup>"+selezione+"</sup>");
					}
					stile.getSelectionModel().selectFirst();
					selezione="";
				}
				else if (errata2.getSelectedText() != null && errata2.getSelectedText()!="")
				{
					selezione= errata2.getSelectedText();
					if (stile.getValue().equals("grassetto")) {
						errata2.replaceSelection("<b>"+selezione+"</b>");
					} 
					else if (stile.getValue().equals("italico")) {
						errata2.replaceSelection("<i>"+selezione+"</i>");
					}
					else if (stile.getValue().equals("sottolineato")) {
						errata2.replaceSelection("<u>"+selezione+"</u>");
					}
					else if (stile.getValue().equals("a capo")) {
						errata2.replaceSelection(selezione+"<br>");
					}
					else if (stile.getValue().equals("sub")) {
						errata2.replaceSelection("<sub>"+selezione+"</sub>");
					}
					else if (stile.getValue().equals("sup")) {
						errata2.replaceSelection("<sup>"+selezione+"</sup>");
					}
					stile.getSelectionModel().selectFirst();
					selezione="";
				}
				else if (errata3.getSelectedText() != null && errata3.getSelectedText()!="")
				{
					selezione= errata3.getSelectedText();
					if (stile.getValue().equals("grassetto")) {
						errata3.replaceSelection("<b>"+selezione+"</b>");
					} 
					else if (stile.getValue().equals("italico")) {
						errata3.replaceSelection("<i>"+selezione+"</i>");
					}
					else if (stile.getValue().equals("sottolineato")) {
						errata3.replaceSelection("<u>"+selezione+"</u>");
					}
					else if (stile.getValue().equals("a capo")) {
						errata3.replaceSelection(selezione+"<br>");
					}
					else if (stile.getValue().equals("sub")) {
						errata3.replaceSelection("<sub>"+selezione+"</sub>");
					}
					else if (stile.getValue().equals("sup")) {
						errata3.replaceSelection("<sup>"+selezione+"</sup>");
					}
					stile.getSelectionModel().selectFirst();
					selezione="";
				}
				else if (cfta.getSelectedText() != null && cfta.getSelectedText()!="")
				{
					// A blank cut later from styled text stores the tags as part of the missing
					// word, and the page compares typed answers with that stored text.
					selezione= cfta.getSelectedText();
					if (stile.getValue().equals("grassetto")) {
						cfta.replaceSelection("<b>"+selezione+"</b>");
					} 
					else if (stile.getValue().equals("italico")) {
						cfta.replaceSelection("<i>"+selezione+"</i>");
					}
					else if (stile.getValue().equals("sottolineato")) {
						cfta.replaceSelection("<u>"+selezione+"</u>");
					}
					else if (stile.getValue().equals("a capo")) {
						cfta.replaceSelection(selezione+"<br>");
					}
					else if (stile.getValue().equals("sub")) {
						cfta.replaceSelection("<sub>"+selezione+"</sub>");
					}
					else if (stile.getValue().equals("sup")) {
						cfta.replaceSelection("<sup>"+selezione+"</sup>");
					}
					stile.getSelectionModel().selectFirst();
					selezione="";
				}
				else if (rtta.getSelectedText() != null && rtta.getSelectedText()!="")
				{
					// A term styled before it is marked keeps its tags in the stored answer, while
					// the page compares against the plain text the learner selects.
					selezione= rtta.getSelectedText();
					if (stile.getValue().equals("grassetto")) {
						rtta.replaceSelection("<b>"+selezione+"</b>");
					} 
					else if (stile.getValue().equals("italico")) {
						rtta.replaceSelection("<i>"+selezione+"</i>");
					}
					else if (stile.getValue().equals("sottolineato")) {
						rtta.replaceSelection("<u>"+selezione+"</u>");
					}
					else if (stile.getValue().equals("a capo")) {
						rtta.replaceSelection(selezione+"<br>");
					}
					else if (stile.getValue().equals("sub")) {
						rtta.replaceSelection("<sub>"+selezione+"</sub>");
					}
					else if (stile.getValue().equals("sup")) {
						rtta.replaceSelection("<sup>"+selezione+"</sup>");
					}
					stile.getSelectionModel().selectFirst();
					selezione="";
				}
				else if (domandarf.getSelectedText() != null && domandarf.getSelectedText()!="")
				{
					// The mix button refuses sentences containing <br> or closing tags, so styling
					// here is applied after mixing and becomes part of the stored correct
					// sentence.
					selezione= domandarf.getSelectedText();
					if (stile.getValue().equals("grassetto")) {
						domandarf.replaceSelection("<b>"+selezione+"</b>");
					} 
					else if (stile.getValue().equals("italico")) {
						domandarf.replaceSelection("<i>"+selezione+"</i>");
					}
					else if (stile.getValue().equals("sottolineato")) {
						domandarf.replaceSelection("<u>"+selezione+"</u>");
					}
					else if (stile.getValue().equals("a capo")) {
						domandarf.replaceSelection(selezione+"<br>");
					}
					else if (stile.getValue().equals("sub")) {
						domandarf.replaceSelection("<sub>"+selezione+"</sub>");
					}
					else if (stile.getValue().equals("sup")) {
						domandarf.replaceSelection("<sup>"+selezione+"</sup>");
					}
					stile.getSelectionModel().selectFirst();
					selezione="";
				}
				else if (domandacr.getSelectedText() != null && domandacr.getSelectedText()!="")
				{
					// Quotes are removed from matching items when saved, and the page compares
					// each answer with a drop zone's innerHTML.
					selezione= domandacr.getSelectedText();
					if (stile.getValue().equals("grassetto")) {
						domandacr.replaceSelection("<b>"+selezione+"</b>");
					} 
					else if (stile.getValue().equals("italico")) {
						domandacr.replaceSelection("<i>"+selezione+"</i>");
					}
					else if (stile.getValue().equals("sottolineato")) {
						domandacr.replaceSelection("<u>"+selezione+"</u>");
					}
					else if (stile.getValue().equals("a capo")) {
						domandacr.replaceSelection(selezione+"<br>");
					}
					else if (stile.getValue().equals("sub")) {
						domandacr.replaceSelection("<sub>"+selezione+"</sub>");
					}
					else if (stile.getValue().equals("sup")) {
						domandacr.replaceSelection("<sup>"+selezione+"</sup>");
					}
					stile.getSelectionModel().selectFirst();
					selezione="";
				}
				else if (rispostacr.getSelectedText() != null && rispostacr.getSelectedText()!="")
				{
					selezione= rispostacr.getSelectedText();
					if (stile.getValue().equals("grassetto")) {
						rispostacr.replaceSelection("<b>"+selezione+"</b>");
					} 
					else if (stile.getValue().equals("italico")) {
						rispostacr.replaceSelection("<i>"+selezione+"</i>");
					}
					else if (stile.getValue().equals("sottolineato")) {
						rispostacr.replaceSelection("<u>"+selezione+"</u>");
					}
					else if (stile.getValue().equals("a capo")) {
						rispostacr.replaceSelection(selezione+"<br>");
					}
					else if (stile.getValue().equals("sub")) {
						rispostacr.replaceSelection("<sub>"+selezione+"</sub>");
					}
					else if (stile.getValue().equals("sup")) {
						rispostacr.replaceSelection("<sup>"+selezione+"</sup>");
					}
					stile.getSelectionModel().selectFirst();
					selezione="";
				}
				else if(selezione=="" || selezione==null) {
					// Reached only when no listed area holds a selection.
					showAlert("Attenzione! Non hai selezionato testo!");
					stile.getSelectionModel().select(0);
				}
			}
		});

		//create the file Menu with a button to open for editing
		Menu file = new Menu("File");
		MenuItem apri = new MenuItem("Apri");
		// Replaces the editor content with the chosen file, read line by line with the platform
		// default charset. Each line is appended after a newline, so the text starts with one: a
		// file holding the lines a and b becomes "\na\nb". Read errors are printed and shown in
		// messages.
		apri.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				FileChooser fileChooser = new FileChooser();

				// Set extension filter
				fileChooser.setTitle("apri un file");
				fileChooser.getExtensionFilters().addAll(
						new FileChooser.ExtensionFilter("text files", "*.txt"),
						new FileChooser.ExtensionFilter("web files", "*.html","*.htm"),
						new FileChooser.ExtensionFilter("all files", "*.*"));

				// Show open file dialog
				File chose = fileChooser.showOpenDialog(primaryStage);
				// A cancelled dialog returns null and leaves the editor untouched.
				if(chose != null){
					// The editor is cleared before reading, so a failure part-way leaves only the
					// lines read so far.
					tp.setText("");
					try{
						// Open the file that the user specifies
						FileInputStream fstream = new FileInputStream(chose);

						// Get the object of DataInputStream
						DataInputStream in = new DataInputStream(fstream);
						BufferedReader br = new BufferedReader(new InputStreamReader(in));
						String strLine="";
						while ((strLine = br.readLine()) != null){
							tp.setText(tp.getText()+"\n"+strLine);
						}						
						br.close();
					}catch(Exception ex){//Catch exception if any
						System.out.println(ex.toString());
						messages.setText(ex.toString());
					}
				}
			}
		});

		//create the file Menu with a button to save
		MenuItem salva = new MenuItem("Salva");
		// Writes the editor to <nome file>.html in the working directory, replacing any file of
		// that name. It refuses while the name is the placeholder or while the text has no closing
		// html tag, so only complete pages are written.
		salva.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				//if name is empty
				if(nomeFile.getText().length()==0 || nomeFile.getText().indexOf("nome file")!=-1)
					showAlert("Scegli un nome file!");
				else if (tp.getText().length()==0 || tp.getText().indexOf("</html>")==-1)
					showAlert("L' area di testo non contiene testo!");
				else
				{
					if (nomeFile.getText().length()>0 && nomeFile.getText().indexOf("nome file")==-1){
						String currentD = System.getProperty("user.dir");
						String p = nomeFile.getText()+".html";
						// Lowercase à, è, ì, ò, ù and uppercase È become decimal character
						// references, e.g. è becomes &#232, so these letters are stored as ASCII
						// whatever charset the FileWriter uses; other non-ASCII characters are
						// written as they are.
						String s = tp.getText().replaceAll("\u00e0", "&#224").replaceAll("\u00e8", "&#232").replaceAll("\u00ec", "&#236").replaceAll("\u00f2", "&#242").
								replaceAll("\u00f9", "&#249").replaceAll("\u00c8", "&#200");
						try{
							FileWriter scoutFW = new FileWriter(currentD+"/"+p);
							BufferedWriter scoutBW = new BufferedWriter(scoutFW);
							PrintWriter scoutPW = new PrintWriter(scoutBW);
							scoutPW.print(s);
							scoutPW.close();
						} catch (Exception ex)
						{ 
							System.out.println(ex.toString());
							messages.setText(ex.toString());
						}
					}
				}
			}
		});

		//create the file Menu with a button to save and open
		MenuItem salvaapri = new MenuItem("Salva e apri");
		// Same checks and write as Salva, then asks the host services to open the written file
		// with the platform's default handler.
		salvaapri.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				//if name is empty
				if(nomeFile.getText().length()==0 || nomeFile.getText().indexOf("nome file")!=-1)
					showAlert("Scegli un nome file!");
				else if (tp.getText().length()==0 || tp.getText().indexOf("</html>")==-1)
					showAlert("L' area di testo non contiene codice!");
				else
				{
					if (nomeFile.getText().length()>0 && nomeFile.getText().indexOf("nome file")==-1){
						String currentD = System.getProperty("user.dir");
						String p = nomeFile.getText()+".html";
						String s = tp.getText().replaceAll("\u00e0", "&#224").replaceAll("\u00e8", "&#232").replaceAll("\u00ec", "&#236").replaceAll("\u00f2", "&#242").
								replaceAll("\u00f9", "&#249").replaceAll("\u00c8", "&#200");
						try{
							FileWriter scoutFW = new FileWriter(currentD+"/"+p);
							BufferedWriter scoutBW = new BufferedWriter(scoutFW);
							PrintWriter scoutPW = new PrintWriter(scoutBW);
							scoutPW.print(s);
							scoutPW.close();
							// The absolute path in the working directory is passed, matching where
							// the file was just written.
							getHostServices().showDocument(currentD+"/"+p);
						} catch (Exception ex)
						{ 
							System.out.println(ex.toString());
							messages.setText(ex.toString());
						}
					}
				}
			}
		});

		//create the file Menu with a button to exit
		MenuItem esci = new MenuItem("Esci");
		esci.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// Ends the JavaFX application at once; the editor content is not saved.
				Platform.exit();
			}
		} );
		file.getItems().add(apri);
		file.getItems().add(salva);
		file.getItems().add(salvaapri);
		file.getItems().add(esci);

		//create the Edit Menu with buttons for selecting, copying, cutting, pasting
		Menu modifica = new Menu("Modifica");
		MenuItem tutto = new MenuItem("Seleziona tutto");
		tutto.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// Focus is moved to tp first so the selection applies to, and shows in, the
				// editor.
				tp.requestFocus();
				tp.selectAll();
			}
		});
		MenuItem niente = new MenuItem("Deseleziona tutto");
		niente.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				tp.requestFocus();
				tp.deselect();
			}
		});	
		MenuItem copia = new MenuItem("Copia");
		copia.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				if (tp.getSelectedText()!="" && tp.getSelectedText()!=null)
					tp.copy();
				else
					showAlert("non hai selezionato il testo da copiare");
			}
		});
		MenuItem taglia = new MenuItem("Taglia");
		taglia.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				if (tp.getSelectedText()!="" && tp.getSelectedText()!=null)
					tp.cut();
				else
					showAlert("non hai selezionato il testo da tagliare");
			}
		});
		MenuItem incolla = new MenuItem("Incolla");
		incolla.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				tp.paste();
			}
		});
		modifica.getItems().add(copia);
		modifica.getItems().add(taglia);
		modifica.getItems().add(incolla);
		modifica.getItems().add(tutto);
		modifica.getItems().add(niente);
		
		// Quiz tabs in fixed order: 0 examples, 1 true/false, 2 multiple choice, 3 fill-in, 4
		// recognise, 5 matching, 6 reorder, 7 map. The Nuovo menu selects tabs by these indexes,
		// so inserting a tab shifts every target.
		TabPane tab = new TabPane();
		tab.getStyleClass().add("mbar");

		//create the nuovo Menu with items that switch to the quiz tabs
		Menu nuovo = new Menu("Nuovo");
		MenuItem vf = new MenuItem("Vero o falso");
		vf.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				tab.getSelectionModel().select(1);
			}
		});
		MenuItem rm = new MenuItem("Risposta multipla");
		rm.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				tab.getSelectionModel().select(2);
			}
		});	
		MenuItem cf = new MenuItem("Completa frasi");
		cf.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				tab.getSelectionModel().select(3);
			}
		});
		MenuItem rt = new MenuItem("Riconosci termine");
		rt.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				tab.getSelectionModel().select(4);
			}
		});
		MenuItem cr = new MenuItem("Incrocio");
		cr.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				tab.getSelectionModel().select(5);
			}
		});
		MenuItem rf = new MenuItem("Riordina frase");
		rf.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				tab.getSelectionModel().select(6);
			}
		});
		nuovo.getItems().add(vf);
		nuovo.getItems().add(rm);
		nuovo.getItems().add(cf);
		nuovo.getItems().add(rt);
		nuovo.getItems().add(cr);
		nuovo.getItems().add(rf);

		Menu media = new Menu("Media");
		MenuItem textTag = new MenuItem("Testo");
		// Adds a text column beside the quiz. It looks for the opening tag of the full-width
		// central container written by the true/false, multiple-choice and fill-in pages, then the
		// central table cell of the recognise page, then the central div of the reorder page, and
		// replaces the first match with a text block plus a narrower central container. The
		// matching page writes none of these anchors.
		textTag.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				if( tp.getText()==null || tp.getText().length()==0)
					showAlert("Attenzione! L' area di testo \u00e8 vuota!");
				else
				{
					// The text "html" alone is what the reset buttons leave in tp, so it counts as
					// an empty editor.
					if (tp.getText().indexOf("html")!=-1 && tp.getText().length()==4)					
						showAlert("Attenzione! L' area di testo \u00e8 vuota!");
					else
					{
						String st = tp.getText();
						// The three anchors are the exact opening tags the create handlers write
						// for their central area; any change to those tags must be mirrored here
						// and in every other Media item.
						String divVF ="<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">";
						String divRT ="<td id=\"central\" colspan=\"3\">";
						// Marker the user replaces with the text to show; the message below says
						// so.
						String h = "\n\n\n---->> INCOLLA IL TESTO QUI <<----\n\n\n";
						String divRF ="<div id = \"central\" style = \"position: absolute; top: 25%; left: 1%; width: 97%; height: 50%; overflow: auto; text-align: center;  border: 1px solid gray; padding: 10px\">";

						// The HTML snippets are compiled as regular expressions; they contain no
						// characters with a special regex meaning, so they match literally,
						// ignoring case.
						Pattern pat = Pattern.compile (divVF, Pattern.CASE_INSENSITIVE);
						Pattern pat2 = Pattern.compile (divRT, Pattern.CASE_INSENSITIVE);
						Pattern pat3 = Pattern.compile (divRF, Pattern.CASE_INSENSITIVE);
						Matcher m= pat.matcher(st);
						Matcher m2= pat2.matcher(st);
						Matcher m3= pat3.matcher(st);

						// The replacement central container has a different style or colspan from
						// the anchor searched for, so each Media insertion works once per page; a
						// second attempt finds no anchor and reaches the final branch.
						if(m.find())
						{
							// The text column takes the left 47% with a dotted border and the
							// central container now starts at 50%, so the quiz keeps its id while
							// sharing the row.
							String s= "<div id=\"textdiv\" style=\"position:absolute;top:30%;left:1%;width:47%;height:50%;padding:5px;font-style:italic;overflow:auto;border-style:dotted;border-width:1px;border-color:gray\">"+h+
									"</div>"+
									"<div id=\"central\" style=\"position:absolute;top:30%;left:50%;width:47%;height:50%;padding:5px;overflow:auto\">";
							String added= m.replaceFirst(s);
							tp.setText(added);
							messages.setText("Incollare il testo nello spazio indicato, al posto del testo incolla qui e di tutte le frecce.");
						}
						else if(m2.find())
						{
							// In the recognise table the central cell spanned three columns; it
							// becomes a text cell plus a central cell spanning two, keeping the
							// row three columns wide.
							String s ="<td id=\"textTd\"  style=\"font-style:italic;border-style:solid;border-width:1px;border-color:#cdcdcd\">"+h+
									"</td><td id=\"central\" colspan=\"2\">";
							String added = m2.replaceFirst(s);
							tp.setText(added);
							messages.setText("Incollare il testo nello spazio indicato, al posto del testo incolla qui e di tutte le frecce.");
						}
						else if(m3.find())
						{
							String s="<div id=\"textdiv\" style=\"position: absolute; top: 27%; left: 1%; width: 48%; height: 50%; overflow: auto; border: 1px solid gray; padding: 10px\">"+h+
									"</div><div id=\"central\" style=\"position:absolute;top:27%;left:51%;width:48%;height:50%;padding:10px;overflow:auto; text-align:center; \">";
							String added= m3.replaceFirst(s);
							tp.setText(added);
						}
						else
						{
							// No anchor matched: the page is a matching quiz, or a media block has
							// already been inserted.
							messages.setText("Impossibile aggiungere testo. I quiz CR non ne accettano.");
							showAlert("Impossibile aggiungere testo. I quiz CR non ne accettano.");						
						}
					}
				}
			}
		});
		MenuItem imgTag = new MenuItem("Immagine");
		// Inserts an image beside the quiz using the same anchor search as Testo. With linkText on
		// its placeholder, the chosen file is copied into the folder named by nomeFile under the
		// working directory and referenced by a relative path; once a quiz has been created
		// nomeFile carries the type suffix, so this is the quiz folder. Otherwise the link text
		// becomes the src.
		imgTag.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				if( tp.getText()==null || tp.getText().length()==0)
					showAlert("Attenzione! L' area di testo \u00e8 vuota!");
				else
				{
					if (tp.getText().indexOf("html")!=-1 && tp.getText().length()==4)					
						showAlert("Attenzione! L' area di testo \u00e8 vuota!");
					else
					{
						// Trimmed because the name is used as a folder path segment and in the src
						// attribute.
						String folderName = nomeFile.getText().trim();
						String currentD = System.getProperty("user.dir");
						FileChooser fileChooser = new FileChooser();
						fileChooser.setTitle("seleziona l' immagine");
						// The dialog starts in the working directory, where the quiz folder and
						// page live.
						File f= new File(currentD);
						fileChooser.setInitialDirectory(f);
						fileChooser.getExtensionFilters().addAll(
								new FileChooser.ExtensionFilter("file immagine", "*.jpg", "*.png", "*.JPG", "*.jpeg", "*.JPEG", "*.gif"));
						String h="";
						// The placeholder still present means no link was given, so a local file
						// is asked for.
						if (linkText.getText().indexOf("incolla il link")!=-1)
						{
							try{
								// A cancelled dialog leaves chose null, the stream constructor
								// throws, the exception is only printed, and the page still
								// receives an empty image container.
								File chose = fileChooser.showOpenDialog(primaryStage);
								FileInputStream in1 = new FileInputStream(chose);
								// The destination folder must already exist; the create handlers
								// make it, and without it the output stream cannot be opened.
								FileOutputStream out1 = new FileOutputStream(new File(currentD+"/"+folderName+"/",chose.getName()));
								while (in1.available()!=0)
								{
									out1.write(in1.read());
								}
								in1.close();
								out1.close();
								// The src is relative to the page, which Salva writes in the
								// working directory beside the folder.
								h = "<img src=\""+folderName+"/"+chose.getName()+"\" width=\"100%\">";
							}
							catch(Exception b)
							{
								System.out.println(b.toString());
							}
						}
						else if (linkText.getText().indexOf("/")!=-1 || linkText.getText().indexOf(".")!=-1)
						{
							// Any text containing a slash or a dot is taken as an address without
							// further checks.
							h = "<img src=\""+linkText.getText()+"\" width=\"100%\">";
						}
						else
						{
							// After the alert the method continues and still inserts a container
							// with an empty h.
							showAlert("Attenzione non hai selezionato un' immagine da caricare!");
						}

						String st = tp.getText();
						String divVF ="<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">";
						String divRT ="<td id=\"central\" colspan=\"3\">";
						String divRF ="<div id = \"central\" style = \"position: absolute; top: 25%; left: 1%; width: 97%; height: 50%; overflow: auto; text-align: center;  border: 1px solid gray; padding: 10px\">";
						
						Pattern pat = Pattern.compile (divVF, Pattern.CASE_INSENSITIVE);
						Pattern pat2 = Pattern.compile (divRT, Pattern.CASE_INSENSITIVE);
						Pattern pat3 = Pattern.compile (divRF, Pattern.CASE_INSENSITIVE);
						Matcher m= pat.matcher(st);
						Matcher m2= pat2.matcher(st);
						Matcher m3= pat3.matcher(st);

						if(m.find())
						{
							// The image gets the left 48% and the central container moves to start
							// at 50%.
							String s= "<div id=\"imgdiv\" style=\"position: absolute; top: 30%; left: 1%; width: 48%; height: 50%; padding: 5px; overflow: auto; text-align: center\">"+h+
									"</div>"+
									"<div id = \"central\" style=\"position: absolute; top: 30%; left: 50%; width: 48%; height: 50%; padding: 5px; overflow: auto\">";
							String added= m.replaceFirst(s);
							tp.setText(added);
						}
						else if(m2.find())
						{
							String s ="<td id=\"imgTd\" class=\"borders\">"+h+
									"</td><td id=\"central\" colspan=\"2\">";
							String added = m2.replaceFirst(s);
							tp.setText(added);
						}
						else if(m3.find())
						{
							String s="<div id=\"imgdiv\" style=\"position: absolute; top: 27%; left: 1%; width: 48%; height: 50%; overflow: auto; text-align: center; border: 1px solid gray; padding: 10px\">\n"+h+
									"\n</div>\n<div id=\"central\" style=\"position:absolute;top:27%;left:51%;width:48%;height:50%;padding:10px;overflow:auto; text-align: center\">";
							String added = m3.replaceFirst(s);
							tp.setText(added);
						}
						else
						{
							messages.setText("Impossibile aggiungere immagine. I quiz CR non ne accettano.");
							showAlert("Impossibile aggiungere immagine. I quiz CR non ne accettano.");						
						}
					}
				}
			}
		});
		MenuItem movieTag = new MenuItem("Filmato");
		// Inserts a video. A copied local file is offered through three source elements typed mp4,
		// ogg and webm that all point to the same file, so the browser plays it only if the file
		// has one of those formats; a link is embedded in an iframe, with an anchor that opens it
		// in a new tab.
		movieTag.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				if( tp.getText()==null || tp.getText().length()==0)
					showAlert("Attenzione! L' area di testo \u00e8 vuota!");
				else
				{
					if (tp.getText().indexOf("html")!=-1 && tp.getText().length()==4)					
						showAlert("Attenzione! L' area di testo \u00e8 vuota!");
					else
					{
						String folderName = nomeFile.getText().trim();
						String currentD = System.getProperty("user.dir");
						FileChooser fileChooser = new FileChooser();
						fileChooser.setTitle("seleziona il video");
						File f= new File(currentD);
						fileChooser.setInitialDirectory(f);

						fileChooser.getExtensionFilters().addAll(
								new FileChooser.ExtensionFilter("file video", "*.avi", "*.mp4", "*.mkv", "*.divx", "*.3gp", "*.webm", "*.mpeg4", "*.mov"));
						String h ="";
						if(linkText.getText().indexOf("incolla il link")!=-1)
						{ 
							try
							{
								File chose = fileChooser.showOpenDialog(primaryStage);
								FileInputStream in1 = new FileInputStream(chose);
								FileOutputStream out1 = new FileOutputStream(new File(currentD+"/"+folderName+"/", chose.getName()));
								while (in1.available()!=0)
								{
									out1.write(in1.read());
								}
								in1.close();
								out1.close();
								// The relative src uses the same folder the file was just copied
								// into.
								h = "<video width=\"100%\" controls autoplay>\n"+
										"  <source src=\""+folderName+"/"+chose.getName()+"\" type=\"video/mp4\">\n"+
										"  <source src=\""+folderName+"/"+chose.getName()+"\" type=\"video/ogg\">\n"+
										"  <source src=\""+folderName+"/"+chose.getName()+"\" type=\"video/webm\">\n"+
										"  Your browser doesn' t support HTML video.\n"+
										"</video>\n";
							}
							catch(Exception b)
							{
								System.out.println(b.toString());
							}
						}
						else if (linkText.getText().indexOf("/")!=-1 || linkText.getText().indexOf(".")!=-1)
						{
							// The allow list grants the embedded player autoplay, full screen and
							// the other listed features.
							h= "Se non puoi vederlo <a href = \""+linkText.getText()+"\" target = \"_blank\">aprilo</a> in un' altra pagina<br />"+
									"<iframe width=\"100%\" height=\"100%\" src=\""+linkText.getText()+"\" frameborder=\"0\" allow=\"accelerometer; autoplay; clipboard-write;"
									+ "encrypted-media; gyroscope; picture-in-picture\" allowfullscreen></iframe>"; 
						}
						else
						{
							// With neither file nor link only a message is set; the empty h is
							// still inserted below.
							messages.setText("Attenzione non hai selezionato un video da caricare!");
						}
						
						String st = tp.getText();
						// These anchors end with a newline because the generated pages follow the
						// central opening tag with one; both forms match the same pages.
						String divVF ="<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">\n";
						String divRT ="<td id=\"central\" colspan=\"3\">\n";
						String divRF ="<div id = \"central\" style = \"position: absolute; top: 25%; left: 1%; width: 97%; height: 50%; overflow: auto; text-align: center;  border: 1px solid gray; padding: 10px\">";
						
						Pattern pat = Pattern.compile (divVF, Pattern.CASE_INSENSITIVE);
						Pattern pat2 = Pattern.compile (divRT, Pattern.CASE_INSENSITIVE);
						Pattern pat3 = Pattern.compile (divRF, Pattern.CASE_INSENSITIVE);
						Matcher m= pat.matcher(st);
						Matcher m2= pat2.matcher(st);
						Matcher m3= pat3.matcher(st);

						if(m.find())
						{
							String s= "<div id=\"videodiv\" style=\"position:absolute;top:30%;left:1%;width:48%;height:50%;padding:5px;overflow:auto;text-align: center\">\n"+h+
									"</div>\n<div id=\"central\" style=\"position:absolute;top:30%;left:50%;width:48%;height:50%;padding:5px;overflow:auto\">\n";
							String added= m.replaceFirst(s);
							tp.setText(added);
						}
						else if(m2.find())
						{
							String s= "<td id=\"videoTd\">\n"+h+
									"\n</td>\n<td id=\"central\" colspan=\"2\">\n";
							String added = m2.replaceFirst(s);
							tp.setText(added);
						}
						else if(m3.find())
						{
							String s="<div id=\"videodiv\" style=\"position: absolute; top: 27%; left: 1%; width: 48%; height: 50%; overflow: auto; text-align: center; border: 1px solid gray; padding: 10px\">"+h+
									"</div><div id=\"central\" style=\"position:absolute;top:27%;left:51%;width:48%;height:50%;padding:10px;overflow:auto;text-align:center\">";
							String added= m3.replaceFirst(s);
							tp.setText(added);

						}
						else
						{
							messages.setText("Impossibile aggiungere video. I quiz CR non ne accettano.");
							showAlert("Impossibile aggiungere video. I quiz CR non ne accettano.");						
						}
					}
				}
			}
		});
		MenuItem audioTag = new MenuItem("File audio");
		// Inserts an audio player, from a copied local file or from the link, through three source
		// elements typed mpeg, ogg and wav that all point to the same address.
		audioTag.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				if( tp.getText()==null || tp.getText().length()==0)
					showAlert("Attenzione! L' area di testo \u00e8 vuota!");
				else
				{
					if (tp.getText().indexOf("html")!=-1 && tp.getText().length()==4)					
						showAlert("Attenzione! L' area di testo \u00e8 vuota!");
					else
					{
						String folderName = nomeFile.getText().trim();
						String currentD = System.getProperty("user.dir");
						FileChooser fileChooser = new FileChooser();
						fileChooser.setTitle("seleziona il file audio");
						File f= new File(currentD);
						fileChooser.setInitialDirectory(f);

						fileChooser.getExtensionFilters().addAll(
								new FileChooser.ExtensionFilter("file audio", "*.mp3", "*.wav", "*.pcm", "*.ogg", "*.flac", "*.wma"));
						String h ="";
						if(linkText.getText().indexOf("incolla il link")!=-1)
						{ 
							try
							{
								File chose = fileChooser.showOpenDialog(primaryStage);
								FileInputStream in1 = new FileInputStream(chose);
								FileOutputStream out1 = new FileOutputStream(new File(currentD+"/"+folderName+"/", chose.getName()));
								while (in1.available()!=0)
								{
									out1.write(in1.read());
								}
								in1.close();
								out1.close();
								// The leading line breaks push the player down inside the side
								// column.
								h = "<br><br><br><audio controls autoplay>\n"+
										"  <source src=\""+folderName+"/"+chose.getName()+"\" type=\"audio/mpeg\">\n"+
										"  <source src=\""+folderName+"/"+chose.getName()+"\" type=\"audio/ogg\">\n"+
										"  <source src=\""+folderName+"/"+chose.getName()+"\" type=\"audio/wav\">\n"+
										"  Your browser doesn' t support HTML audio.\n"+
										"</audio>\n";
							}
							catch(Exception b)
							{
								System.out.println(b.toString());
							}
						}
						else if (linkText.getText().indexOf("/")!=-1 || linkText.getText().indexOf(".")!=-1)
						{
							h= "<br><br><br><audio controls autoplay>\n"+
									"  <source src=\""+linkText.getText()+"\" type=\"audio/mpeg\">\n"+
									"  <source src=\""+linkText.getText()+"\" type=\"audio/ogg\">\n"+
									"  <source src=\""+linkText.getText()+"\" type=\"audio/wav\">\n"+
									"  Your browser doesn' t support HTML audio.\n"+
									"</audio>\n";
						}
						else
						{
							messages.setText("Attenzione non hai selezionato un video da caricare!");
						}
						
						String st = tp.getText();
						String divVF ="<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">\n";
						String divRT ="<td id=\"central\" colspan=\"3\">\n";
						String divRF ="<div id = \"central\" style = \"position: absolute; top: 25%; left: 1%; width: 97%; height: 50%; overflow: auto; text-align: center;  border: 1px solid gray; padding: 10px\">";
						
						Pattern pat = Pattern.compile (divVF, Pattern.CASE_INSENSITIVE);
						Pattern pat2 = Pattern.compile (divRT, Pattern.CASE_INSENSITIVE);
						Pattern pat3 = Pattern.compile (divRF, Pattern.CASE_INSENSITIVE);
						Matcher m= pat.matcher(st);
						Matcher m2= pat2.matcher(st);
						Matcher m3= pat3.matcher(st);

						if(m.find())
						{
							String s= "<div id=\"videodiv\" style=\"position:absolute;top:30%;left:1%;width:48%;height:50%;padding:5px;overflow:auto;text-align: center\">\n"+h+
									"</div>\n<div id=\"central\" style=\"position:absolute;top:30%;left:50%;width:48%;height:50%;padding:5px;overflow:auto\">\n";
							String added= m.replaceFirst(s);
							tp.setText(added);
						}
						else if(m2.find())
						{
							String s= "<td id=\"videoTd\">\n"+h+
									"\n</td>\n<td id=\"central\" colspan=\"2\">\n";
							String added = m2.replaceFirst(s);
							tp.setText(added);
						}
						else if(m3.find())
						{
							String s="<div id=\"videodiv\" style=\"position: absolute; top: 27%; left: 1%; width: 48%; height: 50%; overflow: auto; text-align: center; border: 1px solid gray; padding: 10px\">"+h+
									"</div><div id=\"central\" style=\"position:absolute;top:27%;left:51%;width:48%;height:50%;padding:10px;overflow:auto;text-align:center\">";
							String added= m3.replaceFirst(s);
							tp.setText(added);

						}
						else
						{
							messages.setText("Impossibile aggiungere file audio. I quiz CR non ne accettano.");
							showAlert("Impossibile aggiungere file audio. I quiz CR non ne accettano.");						
						}
					}
				}
			}
		});
		MenuItem pdf = new MenuItem("Documento pdf");
		// Embeds a pdf in an iframe that fills the side column, either copied locally or taken
		// from the link.
		pdf.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				if( tp.getText()==null || tp.getText().length()==0)
					showAlert("Attenzione! L' area di testo \u00e8 vuota!");
				else
				{
					if (tp.getText().indexOf("html")!=-1 && tp.getText().length()==4)					
						showAlert("Attenzione! L' area di testo \u00e8 vuota!");
					else
					{
						String folderName = nomeFile.getText().trim();
						String currentD = System.getProperty("user.dir");
						FileChooser fileChooser = new FileChooser();
						fileChooser.setTitle("seleziona il file pdf");
						File f= new File(currentD);
						fileChooser.setInitialDirectory(f);

						fileChooser.getExtensionFilters().addAll(
								new FileChooser.ExtensionFilter("file pdf", "*.pdf"));
						String h ="";
						if(linkText.getText().indexOf("incolla il link")!=-1)
						{ 
							try
							{
								File chose = fileChooser.showOpenDialog(primaryStage);
								FileInputStream in1 = new FileInputStream(chose);
								FileOutputStream out1 = new FileOutputStream(new File(currentD+"/"+folderName+"/", chose.getName()));
								while (in1.available()!=0)
								{
									out1.write(in1.read());
								}
								in1.close();
								out1.close();
								// The iframe src is the copied file's path relative to the page.
								h="\n<iframe src=\""+folderName+"/"+chose.getName()+"\" title = \"a pdf doc\" width = \"100%\" height = \"100%\" allowfullscreen></iframe>"; 
								
							}
							catch(Exception b)
							{
								System.out.println(b.toString());
							}
						}
						else if (linkText.getText().indexOf("/")!=-1 || linkText.getText().indexOf(".")!=-1)
						{
							h= "\n<iframe src=\""+linkText.getText()+"\" title = \"a pdf doc\" width = \"100%\" height = \"100%\"  allowfullscreen></iframe>"; 
						}
						else
						{
							messages.setText("Attenzione non hai selezionato un video da caricare!");
						}
						
						String st = tp.getText();
						String divVF ="<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">\n";
						String divRT ="<td id=\"central\" colspan=\"3\">\n";
						String divRF ="<div id = \"central\" style = \"position: absolute; top: 25%; left: 1%; width: 97%; height: 50%; overflow: auto; text-align: center;  border: 1px solid gray; padding: 10px\">";
						
						Pattern pat = Pattern.compile (divVF, Pattern.CASE_INSENSITIVE);
						Pattern pat2 = Pattern.compile (divRT, Pattern.CASE_INSENSITIVE);
						Pattern pat3 = Pattern.compile (divRF, Pattern.CASE_INSENSITIVE);

						Matcher m= pat.matcher(st);
						Matcher m2= pat2.matcher(st);
						Matcher m3= pat3.matcher(st);

						if(m.find())
						{
							String s= "<div id=\"videodiv\" style=\"position:absolute;top:30%;left:1%;width:48%;height:50%;padding:5px;overflow:auto;text-align: center\">\n"+h+
									"</div>\n<div id=\"central\" style=\"position:absolute;top:30%;left:50%;width:48%;height:50%;padding:5px;overflow:auto\">\n";
							String added= m.replaceFirst(s);
							tp.setText(added);
						}
						else if(m2.find())
						{
							String s= "<td id=\"videoTd\">\n"+h+
									"\n</td>\n<td id=\"central\" colspan=\"2\">\n";
							String added = m2.replaceFirst(s);
							tp.setText(added);
						}
						else if(m3.find())
						{
							String s="<div id=\"videodiv\" style=\"position: absolute; top: 27%; left: 1%; width: 48%; height: 50%; overflow: auto; text-align: center; border: 1px solid gray; padding: 10px\">"+h+
									"</div><div id=\"central\" style=\"position:absolute;top:27%;left:51%;width:48%;height:50%;padding:10px;overflow:auto;text-align:center\">";
							String added= m3.replaceFirst(s);
							tp.setText(added);

						}
						else
						{
							messages.setText("Impossibile aggiungere il documento. I quiz CR non ne accettano.");
							showAlert("Impossibile aggiungere il documento. I quiz CR non ne accettano.");						
						}
					}
				}
			}
		});
		MenuItem imgText = new MenuItem("Immagine e didascalia");
		// Like Immagine, but the image is framed by two arrow markers, above and below, where a
		// caption can be typed.
		imgText.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				if( tp.getText()==null || tp.getText().length()==0)
					showAlert("Attenzione! L' area di testo \u00e8 vuota!");
				else
				{
					if (tp.getText().indexOf("html")!=-1 && tp.getText().length()==4)					
						showAlert("Attenzione! L' area di testo \u00e8 vuota!");
					else
					{
						String folderName = nomeFile.getText().trim();
						String currentD = System.getProperty("user.dir");
						FileChooser fileChooser = new FileChooser();
						fileChooser.setTitle("seleziona l' immagine");
						File f= new File(currentD);
						fileChooser.setInitialDirectory(f);

						fileChooser.getExtensionFilters().addAll(
								new FileChooser.ExtensionFilter("file immagine", "*.jpg", "*.png", "*.JPG", "*.jpeg", "*.JPEG", "*.gif"));
						String h="";
						if (linkText.getText().indexOf("incolla il link")!=-1)
						{
							try{
								File chose = fileChooser.showOpenDialog(primaryStage);
								FileInputStream in1 = new FileInputStream(chose);
								FileOutputStream out1 = new FileOutputStream(new File(currentD+"/"+folderName+"/",chose.getName()));
								while (in1.available()!=0)
								{
									out1.write(in1.read());
								}
								in1.close();
								out1.close();
								// Both markers are plain text that the user replaces; whichever is
								// not used should be deleted before saving.
								h = "\n\n\n--->> INCOLLA IL TESTO QUI <<---\n\n\n<img src=\""+folderName+"/"+chose.getName()+"\" width=\"100%\">\n\n\n--->> OPPURE QUI <<---\n\n\n";
							}
							catch(Exception b)
							{
								System.out.println(b.toString());
							}
						}
						else if (linkText.getText().indexOf("/")!=-1 || linkText.getText().indexOf(".")!=-1)
						{
							h = "\n\n\n--->> INCOLLA IL TESTO QUI <<---\n\n\n<img src=\""+linkText.getText()+"\" width=\"100%\">\n\n\n--->> OPPURE QUI <<---\n\n\n";
						}
						else
						{
							showAlert("Attenzione non hai selezionato un' immagine da caricare!");
						}
						
						String st = tp.getText();
						String divVF ="<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">";
						String divRT ="<td id=\"central\" colspan=\"3\">";
						String divRF ="<div id = \"central\" style = \"position: absolute; top: 25%; left: 1%; width: 97%; height: 50%; overflow: auto; text-align: center;  border: 1px solid gray; padding: 10px\">";

						Pattern pat = Pattern.compile (divVF, Pattern.CASE_INSENSITIVE);
						Pattern pat2 = Pattern.compile (divRT, Pattern.CASE_INSENSITIVE);
						Pattern pat3 = Pattern.compile (divRF, Pattern.CASE_INSENSITIVE);

						Matcher m= pat.matcher(st);
						Matcher m2= pat2.matcher(st);
						Matcher m3= pat3.matcher(st);

						if(m.find())
						{
							String s= "<div id=\"imgdiv\" style=\"position: absolute; top: 30%; left: 1%; width: 48%; height: 50%; padding: 5px; overflow: auto; text-align: center\">"+h+
									"</div><div id = \"central\" style=\"position: absolute; top: 30%; left: 50%; width: 48%; height: 50%; padding: 5px; overflow: auto\">";
							String added= m.replaceFirst(s);
							tp.setText(added);
						}
						else if(m2.find())
						{
							String s ="<td id=\"imgTd\" class=\"borders\">"+h+
									"</td><td id=\"central\" colspan=\"2\">";
							String added = m2.replaceFirst(s);
							tp.setText(added);
						}
						else if(m3.find())
						{
							String s="<div id=\"imgdiv\" style=\"position: absolute; top: 27%; left: 1%; width: 48%; height: 50%; overflow: auto; text-align: center; border: 1px solid gray; padding: 10px\">\n"+h+
									"\n</div>\n<div id=\"central\" style=\"position:absolute;top:27%;left:51%;width:48%;height:50%;padding:10px;overflow:auto; text-align: center\">";
							String added= m3.replaceFirst(s);
							tp.setText(added);
						}
						else
						{
							messages.setText("Impossibile aggiungere immagine. I quiz CR non ne accettano.");
							showAlert("Impossibile aggiungere immagine. I quiz CR non ne accettano.");						
						}
					}
				}
			}
		});
		MenuItem movieText = new MenuItem("Filmato e didascalia");
		// Like Filmato, with caption markers above and below the player or iframe.
		movieText.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				if( tp.getText()==null || tp.getText().length()==0)
					showAlert("Attenzione! L' area di testo \u00e8 vuota!");
				else
				{
					if (tp.getText().indexOf("html")!=-1 && tp.getText().length()==4)					
						showAlert("Attenzione! L' area di testo \u00e8 vuota!");
					else
					{
						String folderName = nomeFile.getText().trim();
						String currentD = System.getProperty("user.dir");
						FileChooser fileChooser = new FileChooser();
						fileChooser.setTitle("seleziona il video");
						File f= new File(currentD);
						fileChooser.setInitialDirectory(f);

						fileChooser.getExtensionFilters().addAll(
								new FileChooser.ExtensionFilter("file video", "*.avi", "*.mp4", "*.mkv", "*.divx", "*.3gp", "*.webm", "*.mpeg4", "*.mov"));
						String h ="";
						if(linkText.getText().indexOf("incolla il link")!=-1)
						{ 
							try
							{
								File chose = fileChooser.showOpenDialog(primaryStage);
								FileInputStream in1 = new FileInputStream(chose);
								FileOutputStream out1 = new FileOutputStream(new File(currentD+"/"+folderName+"/", chose.getName()));
								while (in1.available()!=0)
								{
									out1.write(in1.read());
								}
								in1.close();
								out1.close();
								h = "\n\n\n--->> INCOLLA IL TESTO QUI <<---\n\n\n<video width=\"100%\" controls autoplay>\n"+
										"  <source src=\""+folderName+"/"+chose.getName()+"\" type=\"video/mp4\">\n"+
										"  <source src=\""+folderName+"/"+chose.getName()+"\" type=\"video/ogg\">\n"+
										"  <source src=\""+folderName+"/"+chose.getName()+"\" type=\"video/webm\">\n"+
										"  Your browser doesn' t support HTML video.\n"+
										"</video>\n\n\n--->> OPPURE QUI <<---\n\n\n";
										}
							catch(Exception b)
							{
								System.out.println(b.toString());
							}
						}
						else if (linkText.getText().indexOf("/")!=-1 || linkText.getText().indexOf(".")!=-1)
						{
							h= "\n\n\n--->> INCOLLA IL TESTO QUI <<---\n\n\nSe non puoi vedere il video qui <a href = \""+linkText.getText()+"\" target = \"_blank\">aprilo</a> in un' altra pagina<br />"+
									"<iframe width=\"100%\" height=\"100%\" src=\""+linkText.getText()+"\" frameborder=\"0\" allow=\"accelerometer; autoplay; clipboard-write;"
									+ "encrypted-media; gyroscope; picture-in-picture\" allowfullscreen></iframe><br />"+"\n\n\n--->> OPPURE QUI <<---\n\n\n"; 
						}
						else
						{
							messages.setText("Attenzione non hai selezionato un video da caricare!");
						}
						
						String st = tp.getText();
						String divVF ="<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">\n";
						String divRT ="<td id=\"central\" colspan=\"3\">\n";
						String divRF ="<div id = \"central\" style = \"position: absolute; top: 25%; left: 1%; width: 97%; height: 50%; overflow: auto; text-align: center;  border: 1px solid gray; padding: 10px\">";

						Pattern pat = Pattern.compile (divVF, Pattern.CASE_INSENSITIVE);
						Pattern pat2 = Pattern.compile (divRT, Pattern.CASE_INSENSITIVE);
						Pattern pat3 = Pattern.compile (divRF, Pattern.CASE_INSENSITIVE);

						Matcher m= pat.matcher(st);
						Matcher m2= pat2.matcher(st);
						Matcher m3= pat3.matcher(st);

						if(m.find())
						{
							String s= "<div id=\"videodiv\" style=\"position:absolute;top:30%;left:1%;width:48%;height:50%;padding:5px;overflow:auto;text-align: center\">\n"+h+
									"</div>\n<div id=\"central\" style=\"position:absolute;top:30%;left:50%;width:48%;height:50%;padding:5px;overflow:auto\">\n";
							String added= m.replaceFirst(s);
							tp.setText(added);
						}
						else if(m2.find())
						{
							String s= "<td id=\"videoTd\">\n"+h+
									"\n</td>\n<td id=\"central\" colspan=\"2\">\n";
							String added = m2.replaceFirst(s);
							tp.setText(added);
						}
						else if(m3.find())
						{
							String s="<div id=\"videodiv\" style=\"position: absolute; top: 27%; left: 1%; width: 48%; height: 50%; overflow: auto; text-align: center; border: 1px solid gray; padding: 10px\">"+h+
									"</div><div id=\"central\" style=\"position:absolute;top:27%;left:51%;width:48%;height:50%;padding:10px;overflow:auto;text-align:center\">";
							String added= m3.replaceFirst(s);
							tp.setText(added);

						}
						else
						{
							messages.setText("Impossibile aggiungere video. I quiz CR non ne accettano.");
							showAlert("Impossibile aggiungere video. I quiz CR non ne accettano.");						
						}
					}
				}
			}
		});
		MenuItem audioText = new MenuItem("Audio e didascalia");
		// Like File audio, with caption markers above and below the player.
		audioText.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				if( tp.getText()==null || tp.getText().length()==0)
					showAlert("Attenzione! L' area di testo \u00e8 vuota!");
				else
				{
					if (tp.getText().indexOf("html")!=-1 && tp.getText().length()==4)					
						showAlert("Attenzione! L' area di testo \u00e8 vuota!");
					else
					{
						String folderName = nomeFile.getText().trim();
						String currentD = System.getProperty("user.dir");
						FileChooser fileChooser = new FileChooser();
						fileChooser.setTitle("seleziona il file audio");
						File f= new File(currentD);
						fileChooser.setInitialDirectory(f);

						fileChooser.getExtensionFilters().addAll(
								new FileChooser.ExtensionFilter("file audio", "*.mp3", "*.wav", "*.pcm", "*.ogg", "*.flac", "*.wma"));
						String h ="";
						if(linkText.getText().indexOf("incolla il link")!=-1)
						{ 
							try
							{
								File chose = fileChooser.showOpenDialog(primaryStage);
								FileInputStream in1 = new FileInputStream(chose);
								FileOutputStream out1 = new FileOutputStream(new File(currentD+"/"+folderName+"/", chose.getName()));
								while (in1.available()!=0)
								{
									out1.write(in1.read());
								}
								in1.close();
								out1.close();
								h = "\n<br><br>\n\n\n--->> INCOLLA IL TESTO QUI <<---\n\n\n<audio controls autoplay>\n"+
										"  <source src=\""+folderName+"/"+chose.getName()+"\" type=\"audio/mpeg\">\n"+
										"  <source src=\""+folderName+"/"+chose.getName()+"\" type=\"audio/ogg\">\n"+
										"  <source src=\""+folderName+"/"+chose.getName()+"\" type=\"audio/wav\">\n"+
										"  Your browser doesn' t support HTML audio.\n"+
										"</audio>\n\n\n--->> OPPURE QUI <<---\n\n\n";
							}
							catch(Exception b)
							{
								System.out.println(b.toString());
							}
						}
						else if (linkText.getText().indexOf("/")!=-1 || linkText.getText().indexOf(".")!=-1)
						{	
							h= "\n<br><br>\n\n\n--->> INCOLLA IL TESTO QUI <<---\n\n\n<audio controls autoplay>\n"+
									"  <source src=\""+linkText.getText()+"\" type=\"audio/mpeg\">\n"+
									"  <source src=\""+linkText.getText()+"\" type=\"audio/ogg\">\n"+
									"  <source src=\""+linkText.getText()+"\" type=\"audio/wav\">\n"+
									"  Your browser doesn' t support HTML audio.\n"+
									"</audio>\n\n\n--->> OPPURE QUI <<---\n\n\n";
						}
						else
						{
							messages.setText("Attenzione non hai selezionato un video da caricare!");
						}
						
						String st = tp.getText();
						String divVF ="<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">\n";
						String divRT ="<td id=\"central\" colspan=\"3\">\n";
						String divRF ="<div id = \"central\" style = \"position: absolute; top: 25%; left: 1%; width: 97%; height: 50%; overflow: auto; text-align: center;  border: 1px solid gray; padding: 10px\">";

						Pattern pat = Pattern.compile (divVF, Pattern.CASE_INSENSITIVE);
						Pattern pat2 = Pattern.compile (divRT, Pattern.CASE_INSENSITIVE);
						Pattern pat3 = Pattern.compile (divRF, Pattern.CASE_INSENSITIVE);

						Matcher m= pat.matcher(st);
						Matcher m2= pat2.matcher(st);
						Matcher m3= pat3.matcher(st);

						if(m.find())
						{
							String s= "<div id=\"videodiv\" style=\"position:absolute;top:30%;left:1%;width:48%;height:50%;padding:5px;overflow:auto;text-align: center\">\n"+h+
									"</div>\n<div id=\"central\" style=\"position:absolute;top:30%;left:50%;width:48%;height:50%;padding:5px;overflow:auto\">\n";
							String added= m.replaceFirst(s);
							tp.setText(added);
						}
						else if(m2.find())
						{
							String s= "<td id=\"videoTd\">\n"+h+
									"\n</td>\n<td id=\"central\" colspan=\"2\">\n";
							String added = m2.replaceFirst(s);
							tp.setText(added);
						}
						else if(m3.find())
						{
							String s="<div id=\"videodiv\" style=\"position: absolute; top: 27%; left: 1%; width: 48%; height: 50%; overflow: auto; text-align: center; border: 1px solid gray; padding: 10px\">"+h+
									"</div><div id=\"central\" style=\"position:absolute;top:27%;left:51%;width:48%;height:50%;padding:10px;overflow:auto;text-align:center\">";
							String added= m3.replaceFirst(s);
							tp.setText(added);
						}
						else
						{
							messages.setText("Impossibile aggiungere file audio. I quiz CR non ne accettano.");
							showAlert("Impossibile aggiungere file audio. I quiz CR non ne accettano.");						
						}
					}
				}
			}
		});
		// The placeholder text doubles as the switch read by every Media item: while it is
		// present, media are copied from local files.
		linkText = new TextField("incolla il link");
		linkText.setOnMouseClicked(event -> selectLinkText(event));
		linkText.setPrefWidth(300);
		Label bglabel = new Label("\u2190 per iniziare Info-Tutorial");
		bglabel.getStyleClass().add("label2");
		// These labels are only hints; undo and redo come from the TextArea's own key handling.
		Label undolabel = new Label("per annullare Focus-Ctrl+Z \u2193");
		Label redolabel = new Label("\u2193 per ripetere Focus-Ctrl+Shift+Z");
		undolabel.getStyleClass().add("label2");
		redolabel.getStyleClass().add("label2");

		//media Menu items
		media.getItems().add(textTag);
		media.getItems().add(imgTag);
		media.getItems().add(movieTag);
		media.getItems().add(audioTag);
		media.getItems().add(pdf);
		media.getItems().add(imgText);
		media.getItems().add(movieText);
		media.getItems().add(audioText);

		//create the Info Menu with Tutorial and Licenza MenuItems
		Menu info = new Menu("Info");
		MenuItem infoTag = new MenuItem("Tutorial");
		infoTag.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) 
			{
				// Opens the tutorial page from a relative path through the host services.
				getHostServices().showDocument("tutorial/QuestionMark.html");
			}
		});
		MenuItem licTag = new MenuItem("Licenza");
		licTag.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) 
			{
				// Opens the licence page through the host services.
				getHostServices().showDocument("http://www.gnu.org/licenses/gpl-3.0.html");
			}
		});
		info.getItems().add(infoTag);
		info.getItems().add(licTag);

		//add top menus MenuItems to the MenuBar
		menuBar.getMenus().add(file);
		menuBar.getMenus().add(modifica);
		menuBar.getMenus().add(nuovo);
		menuBar.getMenus().add(media);
		menuBar.getMenus().add(info);

		//create a logo for root pane:   
		Image img1 = new Image(new FileInputStream("imgs/qm.gif"));
		// The logo shown here is read from imgs/qm.gif relative to the working directory; if the
		// file is missing, the exception leaves start before the window is shown.
		ImageView view1 = new ImageView(img1);

		//set the tab policy not closable
		tab.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);

		//create the examples, quiz type and map tabs
		Tab qmtab = new Tab();
		Tab vftab = new Tab();
		Tab rmtab = new Tab();
		Tab cftab = new Tab();
		Tab rttab = new Tab();
		Tab crtab = new Tab();
		Tab rftab = new Tab();
		Tab maptab = new Tab();
		qmtab.setText("esempi");
		vftab.setText("vero o falso");
		rmtab.setText("risposta multipla");
		cftab.setText("completa");
		rttab.setText("riconosci");
		crtab.setText("incrocia");
		rftab.setText("riordina");
		maptab.setText("mappa");
		// The order of this list fixes the indexes used by the Nuovo menu items.
		tab.getTabs().addAll(qmtab,vftab, rmtab, cftab, rttab, crtab, rftab, maptab);

		//create a quiz example
		Text vft= new Text("- vero o falso");
		// Each example link opens a sample page of one quiz type from the relative folder
		// QUIZ_ESEMPIO.
		Hyperlink vfhp = new Hyperlink("esempio");
		vfhp.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) 
			{
				getHostServices().showDocument("QUIZ_ESEMPIO/provaVideoVF.html");
			}
		});
		TextFlow vftf = new TextFlow(vft,vfhp);
		Text rmt = new Text("- risposta multipla");
		Hyperlink rmhp = new Hyperlink("esempio");
		rmhp.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) 
			{
				getHostServices().showDocument("QUIZ_ESEMPIO/provaPdfRM.html");
			}
		});
		TextFlow rmtf = new TextFlow(rmt,rmhp);
		Text cft = new Text("- completa il brano");
		Hyperlink cfhp = new Hyperlink("esempio");
		cfhp.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) 
			{
				getHostServices().showDocument("QUIZ_ESEMPIO/provaAudioCF.html");
			}
		});
		TextFlow cftf = new TextFlow(cft,cfhp);
		Text rtt = new Text("- riconosci e classifica");
		Hyperlink rthp = new Hyperlink("esempio");
		rthp.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) 
			{
				getHostServices().showDocument("QUIZ_ESEMPIO/provaImgRT.html");
			}
		});
		TextFlow rttf = new TextFlow(rtt,rthp);
		Text crt = new Text("- incrocia le domande con le risposte");
		Hyperlink crhp = new Hyperlink("esempio");
		crhp.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) 
			{
				getHostServices().showDocument("QUIZ_ESEMPIO/provaFormuleCR.html");
			}
		});
		TextFlow crtf = new TextFlow(crt,crhp);
		Text rft = new Text("- riordina le frasi");
		Hyperlink rfhp = new Hyperlink("esempio");
		rfhp.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) 
			{
				getHostServices().showDocument("QUIZ_ESEMPIO/provaRF.html");
			}
		});
		TextFlow rftf = new TextFlow(rft,rfhp);
		// The six example lines are stacked 25 pixels apart, starting 50 pixels from the top.
		AnchorPane apqm = new AnchorPane(vftf, rmtf, cftf, rttf, crtf, rftf);
		AnchorPane.setTopAnchor(vftf, 50.0);
		AnchorPane.setLeftAnchor(vftf, 0.0);
		AnchorPane.setTopAnchor(rmtf, 75.0);
		AnchorPane.setLeftAnchor(rmtf, 0.0);
		AnchorPane.setTopAnchor(cftf, 100.0);
		AnchorPane.setLeftAnchor(cftf, 0.0);
		AnchorPane.setTopAnchor(rttf, 125.0);
		AnchorPane.setLeftAnchor(rttf, 0.0);
		AnchorPane.setTopAnchor(crtf, 150.0);
		AnchorPane.setLeftAnchor(crtf, 0.0);
		AnchorPane.setTopAnchor(rftf, 175.0);
		AnchorPane.setLeftAnchor(rftf, 0.0);		
		qmtab.setContent(apqm);

		//create a button to load image
		ch_image = new Button("immagine");
		//create a text area to show the coordinates
		coords = new TextArea("");
		coords.setWrapText(true);
		// One handler object is kept so that every newly loaded image pane gets the same
		// coordinate recorder.
		final EventHandler<MouseEvent> eventHandler = event -> recordCoords(event);
		AnchorPane apmap = new AnchorPane(ch_image, coords);
		AnchorPane.setTopAnchor(ch_image, 50.0);
		AnchorPane.setLeftAnchor(ch_image, 0.0);
		AnchorPane.setTopAnchor(coords, 50.0);
		AnchorPane.setLeftAnchor(coords, 100.0);
		// Loads an image into a new pane at offset (50, 50) inside the img tab's scroll pane and
		// switches the right-hand pane to that tab; clicks on it then append coordinates.
		// Coordinates from earlier images stay in coords.
		ch_image.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				String currentD = System.getProperty("user.dir");
				FileChooser fileChooser = new FileChooser();
				fileChooser.setTitle("seleziona l' immagine");
				File f= new File(currentD);
				fileChooser.setInitialDirectory(f);

				fileChooser.getExtensionFilters().addAll(
						new FileChooser.ExtensionFilter("file immagine", "*.jpg", "*.png", "*.JPG", "*.jpeg", "*.JPEG", "*.gif")
						);
				try{

					// A cancelled dialog makes the stream constructor throw inside the try, so
					// nothing changes and the exception is only printed.
					File chose = fileChooser.showOpenDialog(primaryStage);
					Image img1 = new Image(new FileInputStream(chose));
					ImageView view2 = new ImageView(img1);
					apimg = new AnchorPane(view2);
					AnchorPane.setTopAnchor(view2, 50.0);
					AnchorPane.setLeftAnchor(view2, 50.0);
					scroll.setContent(apimg);
					// The handler sits on the pane, so positions are measured from the pane's
					// corner rather than the image's.
					apimg.setOnMouseClicked(eventHandler);
					htpane.getSelectionModel().select(imgtab);
				}
				catch(Exception b)
				{
					System.out.println(b.toString());
				}
			}
		});
		maptab.setContent(apmap);

		//create a TextArea for VF question
		domandavf = new TextArea("domanda");
		domandavf.setWrapText(true);
		domandavf.setPrefWidth(250.0);
		domandavf.setPrefHeight(80.0);

		//create two RadioButtons for VF answer
		RadioButton vero = new RadioButton("vero");
		RadioButton falso = new RadioButton("falso");

		//create two buttons
		Button indatavf = new Button("salva quesito");
		// Questions are kept as StringBuffers and copied into dvf only when the quiz is created.
		domandevf= new Vector<StringBuffer>();
		// Validates and stores one true/false question. The text must be neither empty nor exactly
		// the placeholder "domanda" (seven characters), and vero or falso must be chosen. The
		// assembled HTML is appended to domandevf and the counter advances.
		indatavf.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event)
			{
				String s0="";
				String s1="";
				String q="";
				// Trimmed, so a question made only of spaces counts as empty.
				String qvf=domandavf.getText().trim();
				if (qvf.length()==0)
					showAlert("Non hai digitato una domanda!");
				else if(qvf.indexOf("domanda")!=-1 && qvf.length() == 7)
					showAlert("Non hai digitato una domanda!");
				else if(vero.isSelected() == false && falso.isSelected() == false)
					showAlert("Non hai selezionato una risposta!");
				else
				{ 	
					// Quotes become numeric character references because the assembled HTML is
					// placed inside a single-quoted JavaScript string, questions[i]='...'; an
					// unescaped apostrophe would end that string.
					q=	qvf.replaceAll("'", "&#39;").replaceAll("\"", "&#34;");
					
					// Both radios share id and name V0, so only one can be checked in the page.
					// The one matching the chosen answer gets value V1 and the other V0, and the
					// page script counts V1 as right: with vero chosen, Vero carries V1 and Falso
					// V0.
					if(vero.isSelected()==true)
					{
						s0="<p style=\"text-align:center\"><input type=\"radio\" value=\"V1\" id=\"V0\" name=\"V0\" />Vero</p><br>";
					}
					else if(vero.isSelected()==false)
					{
						s0="<p style=\"text-align:center\"><input type=\"radio\" value=\"V0\" id=\"V0\" name=\"V0\" />Vero</p><br>";
					}
					if(falso.isSelected()==true)
					{	
						s1="<p style=\"text-align:center\"><input type=\"radio\" value=\"V1\" id=\"V0\" name=\"V0\" />Falso</p><br>";
					}
					else if(falso.isSelected()==false)
					{
						s1="<p style=\"text-align:center\"><input type=\"radio\" value=\"V0\" id=\"V0\" name=\"V0\" />Falso</p><br>";
					}

					//prendi la domanda e assemblala
					String domvf = "<br><br>"+(vectorcvf+1)+"."+q+
							"<br><br>"+
							s0+
							"<br><br>"+
							s1+
							"<br>";

					// The stored item is numbered from one, from the counter before it advances:
					// the first question saved begins "1." followed by the text.
					domandevf.add(new StringBuffer(domvf));
					vectorcvf++;
					messages.setText("Domande "+vectorcvf);
					// The question field returns to its placeholder, ready for the next question;
					// the radio choice is kept.
					domandavf.setText("domanda");
					domandavf.requestFocus();
				}
			}
		});
		Button creavf = new Button("crea il quiz");
		// Builds the true/false quiz from the saved questions: a folder named after nomeFile with
		// the suffix VF, codice.js inside it, and the page in tp. The page first shows question
		// one, and the script replaces the central div with the next question after each right
		// answer. Salva must still be used to write the html file beside the folder.
		creavf.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event)
			{
				// getCheck stores its verdict in check and shows the reason when it fails.
				getCheck();
				if(check == true)
				{
					if(domandevf.size()!=0)
					{
						String f2vf="";
						// The suffix is added only when the name lacks VF, so creating again after
						// the name was extended does not double it; a name that already contains
						// VF anywhere is used unchanged.
						if(nomeFile.getText().indexOf("VF")==-1)
							f2vf=nomeFile.getText()+"VF";
						else
							f2vf=nomeFile.getText();

						String doctype="";
						String openHTML="";
						String CSS="";
						String scriptTag="";
						String bodyForm="";
						String tableheader = "";
						String central = "";
						String endtable = "";
						String end = "";
						String variabili="";
						String quest="";
						String variabili2="";
						String pushR="";
						String cutnumbers="";
						String check1="";
						String clock="";
						String correct="";
						String error="";

						tp.setText("");

						// Relative to the working directory; mkdir returns false when the folder
						// already exists, and the files written into it afterwards replace older
						// ones.
						fvf = new File(f2vf);
						fvf.mkdir();

						if(quizMedia.isSelected()){

							try
							{
								// Feedback sounds and images are read from the audios and imgs
								// folders under the working directory and copied byte by byte; any
								// failure is only printed and the rest of the quiz is still
								// written.
								FileInputStream in1 = new FileInputStream(new File("audios/applause.wav"));
								FileOutputStream out1 = new FileOutputStream(new File(fvf,"applause.wav"));
								while (in1.available()!=0)
								{
									out1.write(in1.read());
								}
								in1.close();
								out1.close();
								FileInputStream in2 = new FileInputStream(new File("audios/carbrake.wav"));
								FileOutputStream out2 = new FileOutputStream(new File(fvf,"carbrake.wav"));
								while (in2.available()!=0)
								{
									out2.write(in2.read());
								}
								in2.close();
								out2.close();
								FileInputStream in3 = new FileInputStream(new File("imgs/images1.gif"));
								FileOutputStream out3 = new FileOutputStream(new File(fvf,"images1.gif"));
								while (in3.available()!=0)
								{
									out3.write(in3.read());
								}
								in3.close();
								out3.close();
								FileInputStream in4 = new FileInputStream(new File("imgs/images2.gif"));
								FileOutputStream out4 = new FileOutputStream(new File(fvf,"images2.gif"));
								while (in4.available()!=0)
								{
									out4.write(in4.read());
								}
								in4.close();
								out4.close();
							}
							catch(Exception e)
							{
								System.out.println(e.toString());
							}
						}
						// Snapshot of the saved questions, sized by the counter, which equals the
						// vector size.
						dvf = new StringBuffer[vectorcvf];
						domandevf.copyInto(dvf);

						doctype="<!DOCTYPE html>";
						// The title uses nomeFile as it is now, before the VF suffix is appended
						// further down.
						openHTML="<html><head><title>" + nomeFile.getText()+"</title>\n"+
								"<meta charset=\"utf-8\">\n";
						// Colours, font and size from the shared settings go straight into the
						// CSS; buttons swap the two colours, using fcolor as background and bcolor
						// as text.
						CSS="<style  type=\"text/css\">\n" +
									"<!--\n"+
									"* {font-family:"+fontType.getValue()+";font-size:"+fontSize.getValue()+";color:"+fcolor+";}\n"+
									"body {background:"+bcolor+";padding: 5px}"+
									"img {border-radius:5px;}\n"+
									".button {background:"+fcolor+";color:"+bcolor+";border-radius:5px}\n" +
									".button:focus {outline:none}\n"+
									".intest {position:absolute;top:1%;left:1%;width:98%;height:5%;text-align:center;overflow:auto}\n"+
									".upleft {position:absolute;top:7%;left:1%;width:47%;height:20%;text-align:center;border-width:1px;border-style:dotted;\n"+
									"border-color:#717171;border-radius:5px;border-radius:5px;padding:5px;overflow:auto}\n"+
									".upright {position:absolute;top:7%;left:50%;width:47%;height:20%;border-width:1px;border-style:dotted;border-color:#717171;"+
									"border-radius:5px;padding:5px;overflow:auto}\n"+
									".footer {position:absolute;top:85%;left:1%;width:98%;text-align:center}\n"+
									"-->\n</style>\n";
						// The script path is relative to the page, so the page has to sit in the
						// working directory beside the quiz folder, which is where Salva writes
						// it.
						scriptTag="<script src='"+f2vf+"/codice.js' type=\"text/javascript\"></script>\n";

						// Script globals: esatte and errate count right and wrong attempts,
						// risposta holds the value of the checked radio, and questions holds each
						// question's HTML.
						variabili = "var esatte = 0;\n"+
								"var errate = 0;\n"+
								"var risposta = '';\n"+
								"var e = 0;\n"+
								"var domande = new Array();\n"+
								"var risposte = new Array();\n"+
								"var index = 0;\n"+
								"var i = 0;\n"+
								"var questions = new Array();\n";
						quest="";
						// Each stored question becomes one quoted array element, e.g.
						// questions[0]='<br><br>1.…';
						for(int a = 0; a < vectorcvf; a++)
						{
							quest+= "questions["+a+"]='"+dvf[a]+"';\n";
						}
						// n records the numbers of wrongly answered questions, indexed by the
						// running error count; ind is the index of the question on screen; ink
						// keeps cumulative right counts.
						variabili2="var n = new Array();\n"+
								"var ind = 0;\n"+
								"var a = 0;\n"+
								"var ink = new Array();\n"+
								"ink[0]=0;\n";

						// pushR scans the form and keeps the value of the checked element, V1 or
						// V0; when nothing is checked, risposta keeps its previous value.
						pushR="function pushR()\n"+
								"{\tfor (var k=0; k<document.f1.elements.length; k++)\n"+
								"\t{\tif (document.f1.elements[k].checked==true)\n"+
								"\t\t{\trisposta=document.f1.elements[k].value;\t\t}\n"+
								"\t\telse\n"+
								" \t\t{}\n"+
								"\t}\n"+
								"}\n";

						// cutNumbers truncates to two decimals rather than rounding: 0.8571
						// becomes "0.85" and 83.333 becomes "83.33".
						cutnumbers="function cutNumbers(n)\n"+
								"{    var nS = n +'';\n"+
								"     if (nS.indexOf('.')!=-1)\n"+
								"     nS = nS.substring(0,nS.indexOf('.')+3); return nS;\n"+
								"}\n";

						// With media on, the footer div CQ receives a hidden autoplaying audio
						// element and a gif; correct and error are spliced into check below.
						if(quizMedia.isSelected() )
						{
							correct="\tCQB.innerHTML='<audio controls autoplay hidden>'+\n"+
									"  \t'<source src=\""+f2vf+"/applause.wav\" type=\"audio/ogg\">'+\n"+
									"  \t'<source src=\""+f2vf+"/applause.wav\" type=\"audio/mpeg\">'+\n"+
									"\t'Your browser does not support the audio element.</audio>'+\n"+
									"\t'<img src=\""+f2vf+"/images1.gif\">';\n";

							error="\tCQB.innerHTML='<audio controls autoplay hidden>'+\n"+
									"\t'<source src=\""+f2vf+"/carbrake.wav\" type=\"audio/ogg\">'+\n"+
									"\t'<source src=\""+f2vf+"/carbrake.wav\" type=\"audio/mpeg\">'+\n"+
									"\t'Your browser does not support the audio element.</audio>'+\n"+
									"\t'<img src=\""+f2vf+"/images2.gif\">';\n";
						}
						else
						{
							correct="";
							error="";
						}
						// check counts an empty or V0 answer as wrong and records the question
						// number; a V1 answer counts as right and moves on to the next question.
						// The grade is (right − wrong)/right, so 8 right and 2 wrong give 0.75,
						// band DISTINTO, with percentage 8/10 × 100 = 80. Once the right count
						// reaches the number of questions, the result box shows the completion
						// time.
						check1="function check()\n"+
								"{\tpushR();\n"+
								"\t\tvar wB=document.getElementById('central');\n"+
								"\t\tvar CQB=document.getElementById('CQ');\n"+
								"\t\tvar rispEsB=document.getElementById('rispEs');\n"+
								"\t\tvar resultB=document.getElementById('result');\n"+
								"\t\tif(ind<questions.length && risposta=='')\n"+
								"\t\t{\terrate++;n[errate]=ind+1;"+
								error+"\n"+
								"\t\t}\n"+
								"\t\telse if(ind<questions.length && risposta=='V1')\n"+
								"\t\t{\tesatte++;a++;ink[a]=esatte;wB.innerHTML=questions[ind+1];\n"+
								"ind++;risposta='';"+
								correct+"\n"+
								"\t\t}\n"+
								"\t\telse if(ind<questions.length && risposta=='V0')\n"+
								"\t\t{\terrate++;n[errate]=ind+1;"+
								error+
								"\n}\n"+
								"\t\telse{}\n"+
								"\t\tvar es = ink[a]-ink[a-1];\n"+
								"\t\tvar res = (esatte - errate)/esatte;"+
								"\t\tvar resS = cutNumbers(res);\n"+
								"\t\tvar perc = cutNumbers(esatte/(esatte+errate)*100);\n"+
								"\t\tvar finalV = '';\n"+
								"\t\tif (res<=1 && res>=0.9)\n"+
								"\t\tfinalV= resS+' OTTIMO (tra 0.9 e 1)';\n"+
								"\t\tif (res<0.9 && res>=0.75)\n"+
								"\t\tfinalV= resS+' DISTINTO (tra 0.75 e 0.9)';\n"+
								"\t\telse if (res<0.75 && res>=0.65)\n"+
								"\t\tfinalV=resS+' BUONO (tra 0.65 e 0.75)';\n"+
								"\t\telse if (resS<0.65 && res>=0.6)\n"+
								"\t\tfinalV=resS+' SUFFICIENTE (tra 0.6 e 0.65)';\n"+
								"\t\telse if (res<0.6)\n"+
								"\t\tfinalV=resS+' NON SUFFICIENTE (minore di 0.6)';\n"+
								"\t\tvar punteggio='Risposte esatte: '+esatte+'<br> Errate: '+errate+'<br> Percentuale: '+perc+'%<br> Valutazione: '+finalV+"+
								"\t\t'<br> Sono state sbagliate le domande n.:';\n"+
								"\t\tvar err = n.join(' ');\n"+
								"\t\tif (esatte<questions.length) "+
								"\t\t{\trispEsB.innerHTML=punteggio+err+'</span>';"+
								"\t\t}\n"+
								"\t\telse if(esatte>=questions.length) {wB.innerHTML=questions[ind-1];\n"+
								"\t\tresultB.innerHTML='TEST COMPLETATO in '+theclock.innerHTML+'<br> ';\n"+
								"\t\trispEsB.innerHTML=punteggio+err;}\n"+
								"}\n";

						// Clock runs once a second through setTimeout, started by the body's
						// onload; it rolls seconds into minutes and pads values under ten with a
						// leading zero for display as hh:mm:ss.
						clock="secs=0;\n"+
								"mins=0;\n"+
								"hours=0;\n"+
								"function Clock() \n"+
								"   {\ttheclock=document.getElementById('clock');\n"+
								"   \tsecs++;\n"+
								"   \tif (secs>=60)\n"+
								"   \t{\tsecs=0;\n"+
								"\t\t\tmins++;\n"+
								"\t\tif (mins < 10) mins= '0' + mins;\n"+
								"   \t}\n"+
								"   else if(mins>=60)\n"+
								"   {\tmins=0;\n"+
								"\t\thours++;\n"+
								"      if(hours <10) \t\thours='0'+hours;\n"+
								"   }\n"+
								"   if (secs < 10) \t\tsecs= '0' + secs;\n"+
								"\t\ttheclock.innerHTML = hours + ':' + mins + ':' + secs;     \n"+
								"   window.setTimeout('Clock();',1000);  \n}\n";

						// The form is named f1 because pushR reads document.f1.elements.
						bodyForm="</head>\n" +
							     "<body onload='Clock()'>\n"+
								 "<form id='f1' name='f1' action=\"post\">\n";

						// The upper-left box holds the Controlla button and the clock span the
						// script updates; the upper-right span rispEs receives the score.
						tableheader = "<div class=\"intest\">" + intest.getText() + "</div>\n"+
								"<div id=\"upleft\" class=\"upleft\">\n"+
								"<span id='result'>\n"+
								"Seleziona le risposte, poi clicca su Controlla<br><br>\n"+
								"<input type='button' value='Controlla' onclick='check()' class='button'></span><br><br>\n"+
								"<span id='clock' style='background:silver;color:red;padding:5px'>00:00:00</span></div>\n"+
								"<div id=\"upright\" class=\"upright\">\n"+
								"<span id='rispEs'>Risposte esatte: <br> Errate: <br> Percentuale: %<br>\n"+
								" Valutazione: <br> Sono state sbagliate le domande n.:';</span></div>\n";

						// Only the first question is written into the page; the others come from
						// the questions array in codice.js.
						central = "<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">\n"+
								 dvf[0]+
								"</div>\n";

						// CQ is the footer where the feedback media appear.
						endtable = "<div id=\"CQ\" class=\"footer\">QuestionMark<br /></div>\n";

						end ="</form></body></html>";

						try
						{
							// codice.js is written inside the quiz folder; a write failure is only
							// printed, and the page is still placed in tp.
							FileWriter fwCodVF = new FileWriter(fvf+"/codice.js");
							BufferedWriter bwCodVF = new BufferedWriter(fwCodVF);
							PrintWriter pwCodVF = new PrintWriter(bwCodVF);
							pwCodVF.print(variabili+
									quest+
									variabili2+
									pushR+
									cutnumbers+
									check1+
									clock);
							pwCodVF.close();
						}
						catch(Exception e)
						{
							System.out.println(e.toString());
						}

						tp.setText(
								doctype+
								openHTML+
								CSS+
								scriptTag+
								bodyForm+
								tableheader+
								central+
								endtable+
								end
								);

						// nomeFile takes the suffix so Salva writes nameVF.html beside the folder
						// nameVF that the relative script path expects, and so Media items copy
						// into that folder.
						if(nomeFile.getText().indexOf("VF")==-1)
							nomeFile.setText(nomeFile.getText()+"VF");
						// Locking the name keeps page, folder and media paths aligned until reset.
						nomeFile.setEditable(false);
					}
					else
					{
						showAlert("Non hai salvato le domande e le risposte!");
						domandavf.requestFocus();
					}
				}
			}
		});
		Button resetvf = new Button("reset");
		// Restores the true/false fields and the shared settings to their placeholders and empties
		// the saved questions. Files already written stay on disk.
		resetvf.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				nomeFile.setText("nome file");
				nomeFile.requestFocus();
				nomeFile.selectAll();
				intest.setText("intestazione");
				domandavf.setText("domanda");
				messages.setText("messaggi");
				// "html" is the text the Media items treat as an empty editor.
				tp.setText("html");
				domandevf.clear();
				vectorcvf=0;
				bcolor="";
				fcolor="";
				nomeFile.setEditable(true);
			}
		});

		//create a ToggleGroup from the radiobuttons
		ToggleGroup vfgroup = new ToggleGroup();
		// The toggle group makes vero and falso exclusive, which the validation in indatavf relies
		// on.
		vero.setToggleGroup(vfgroup);
		falso.setToggleGroup(vfgroup);

		//create anchorpane
		AnchorPane apvf = new AnchorPane();
		AnchorPane.setTopAnchor(domandavf, 50.0);
		AnchorPane.setLeftAnchor(domandavf, 10.0);
		AnchorPane.setTopAnchor(vero, 50.0);
		AnchorPane.setLeftAnchor(vero, 350.0);
		AnchorPane.setTopAnchor(falso, 50.0);
		AnchorPane.setLeftAnchor(falso, 450.0);
		AnchorPane.setTopAnchor(indatavf, 100.0);
		AnchorPane.setLeftAnchor(indatavf, 350.0);
		AnchorPane.setTopAnchor(creavf, 250.0);
		AnchorPane.setLeftAnchor(creavf, 10.0);
		AnchorPane.setTopAnchor(resetvf, 250.0);
		AnchorPane.setLeftAnchor(resetvf, 450.0);
		apvf.getChildren().addAll(domandavf,vero,falso, indatavf, creavf,resetvf);
		vftab.setContent(apvf);

		//create a TextArea for quiz RM
		domandarm = new TextArea("domanda");
		domandarm.setWrapText(true);
		domandarm.setMaxWidth(300.0);
		domandarm.setMaxHeight(80.0);
		domandarm.setMinWidth(30);
		domandarm.setMinHeight(8);

		//create four TextArea for quiz answers
		corretta = new TextArea("corretta");
		corretta.setWrapText(true);
		corretta.setMaxWidth(280.0);
		corretta.setMaxHeight(40.0);
		corretta.setMinWidth(30);
		corretta.setMinHeight(8);

		errata1 = new TextArea("errata 1");
		errata1.setWrapText(true);
		errata1.setMaxWidth(280.0);
		errata1.setMaxHeight(40.0);
		errata1.setMinWidth(30);
		errata1.setMinHeight(8);

		errata2 = new TextArea("errata 2");
		errata2.setWrapText(true);
		errata2.setMaxWidth(280.0);
		errata2.setMaxHeight(40.0);
		errata2.setMinWidth(30);
		errata2.setMinHeight(8);

		errata3 = new TextArea("errata 3");
		errata3 .setWrapText(true);
		errata3 .setMaxWidth(280.0);
		errata3 .setMaxHeight(40.0);
		errata3 .setMinWidth(30);
		errata3 .setMinHeight(8);

		//create two buttons
		Button indatarm = new Button("salva quesito");
		domanderm = new Vector<StringBuffer>();
		// Validates and stores one multiple-choice question: the question, the right answer and
		// three wrong answers, each neither empty nor its own placeholder. A placeholder is
		// recognised only when the field holds exactly that text, e.g. "errata 1" with its eight
		// characters.
		indatarm.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event)
			{
				// Unlike the true/false tab, the text is not trimmed before these checks, so a
				// question of only spaces passes.
				if(domandarm.getText().length()== 0)
					showAlert("Non hai digitato una domanda!");
				else if(domandarm.getText().indexOf("domanda")!=-1 && domandarm.getText().length() == 7)
				{
					showAlert("Non hai digitato una domanda!");
					domandarm.requestFocus();
				}
				else if(corretta.getText().length()== 0)
					showAlert("Non hai digitato la risposta esatta!");
				else if(corretta.getText().indexOf("corretta")!=-1 && corretta.getText().length() == 8)
					showAlert("Non hai digitato la risposta esatta!");
				else if(errata1.getText().length()== 0)
					showAlert("Non hai digitato la prima risposta errata!");
				else if(errata1.getText().indexOf("errata 1")!=-1 && errata1.getText().length() == 8)
					showAlert("Non hai digitato la prima risposta errata!");
				else if (errata2.getText().length()== 0)
					showAlert("Non hai digitato la seconda risposta errata!");
				else if(errata2.getText().indexOf("errata 2")!=-1 && errata2.getText().length() == 8)
					showAlert("Non hai digitato la seconda risposta errata!");
				else if (errata3.getText().length()== 0)
					showAlert("Non hai digitato la terza risposta errata!");
				else if(errata3.getText().indexOf("errata 3")!=-1 && errata3.getText().length() == 8)
					showAlert("Non hai digitato la terza risposta errata!");
				else
				{
					// Quotes are escaped because the assembled question goes into a single-quoted
					// JavaScript string in codice.js.
					StringBuffer esRMsb= new StringBuffer(corretta.getText().trim().replaceAll("'","&#39;").replaceAll("\"","&#34;"));
					StringBuffer er1RMsb= new StringBuffer(errata1.getText().trim().replaceAll("'","&#39;").replaceAll("\"","&#34;"));
					StringBuffer er2RMsb= new StringBuffer(errata2.getText().trim().replaceAll("'","&#39;").replaceAll("\"","&#34;"));
					StringBuffer er3RMsb= new StringBuffer(errata3.getText().trim().replaceAll("'","&#39;").replaceAll("\"","&#34;"));
					StringBuffer rmTasb= new StringBuffer(domandarm.getText().trim().replaceAll("'","&#39;").replaceAll("\"","&#34;"));

					String[] quest= new String[4];
					// Each radio's value is the answer's first character, with "1" appended for
					// the right answer only, so the right value has two characters and every wrong
					// one has one; the page script tests that length. With right answer Roma and
					// wrong answer Milano the values are "R1" and "M". All four share the group
					// name r<n>, so one can be picked per question.
					quest[0]="<input type=\"radio\" value=\""+esRMsb.substring(0,1)+"1\" name=\"r"+vectorcrm+"\">"+" "+
							esRMsb+"<br>";
					quest[1]="<input type=\"radio\" value=\""+er1RMsb.substring(0,1)+"\" name=\"r"+vectorcrm+"\">"+" "+
							er1RMsb+"<br>";
					quest[2]="<input type=\"radio\" value=\""+er2RMsb.substring(0,1)+"\" name=\"r"+vectorcrm+"\">"+" "+
							er2RMsb+"<br>";
					quest[3]="<input type=\"radio\" value=\""+er3RMsb.substring(0,1)+"\" name=\"r"+vectorcrm+"\">"+" "+
							er3RMsb+"<br>";
					// Arrays.asList is a view of quest, so the shuffle reorders quest itself and
					// the right answer lands at a random position.
					List<String> strList = Arrays.asList(quest);
					Collections.shuffle(strList);
					quest = strList.toArray(new String [strList.size()]);

					// The question, numbered from one and in bold, precedes the four shuffled
					// radios.
					String domRM= (vectorcrm+1)+".<span style=\"font-weight:bold\">"+rmTasb+"</span><br><br>"+
							quest[0]+quest[1]+quest[2]+quest[3];

					domanderm.add(new StringBuffer(domRM));
					domandarm.setText("domanda");
					corretta.setText("corretta");
					errata1.setText("errata 1");
					errata2.setText("errata 2");
					errata3.setText("errata 3");
					vectorcrm++;
					domandarm.requestFocus();
					// selectAll lets the next question overwrite the placeholder directly.
					domandarm.selectAll();
					messages.setText("Domande "+vectorcrm);
				}
			}
		});

		Button crearm = new Button("crea il quiz");
		// Builds the multiple-choice quiz like the true/false one: a folder with suffix RM,
		// optional media, codice.js, and the page in tp starting on question one.
		crearm.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event)
			{
				getCheck();
				if(check == true)
				{
					if(domanderm.size()!=0)
					{
						String doctype="";
						String openHTML="";
						String CSS="";
						String scriptTag="";
						String bodyForm="";
						String tableheader = "";
						String central = "";
						String endtable = "";
						String end = "";
						String script2="";
						String quest="";
						String variabili2="";
						String check1="";
						String clock="";
						String correct="";
						String error="";

						drm = new StringBuffer[vectorcrm];
						domanderm.copyInto(drm);
						String f2rm="";
						// The suffix RM is added unless the name already contains it.
						if(nomeFile.getText().indexOf("RM")==-1)
							f2rm=nomeFile.getText()+"RM";
						else
							f2rm=nomeFile.getText();

						// Relative to the working directory; an existing folder is reused.
						frm = new File(f2rm);				
						frm.mkdir();	
						tp.setText("");

						if(quizMedia.isSelected() )
						{

							try
							{
								FileInputStream in1 = new FileInputStream(new File("audios/applause.wav"));
								FileOutputStream out1 = new FileOutputStream(new File(f2rm, "applause.wav"));
								while (in1.available()!=0)
								{
									out1.write(in1.read());
								}
								in1.close();
								out1.close();
								FileInputStream in2 = new FileInputStream(new File("audios/carbrake.wav"));
								FileOutputStream out2 = new FileOutputStream(new File(f2rm, "carbrake.wav"));
								while (in2.available()!=0)
								{
									out2.write(in2.read());
								}
								in2.close();
								out2.close();
								FileInputStream in3 = new FileInputStream(new File("imgs/images1.gif"));
								FileOutputStream out3 = new FileOutputStream(new File(f2rm, "images1.gif"));
								while (in3.available()!=0)
								{
									out3.write(in3.read());
								}
								in3.close();
								out3.close();
								FileInputStream in4 = new FileInputStream(new File("imgs/images2.gif"));
								FileOutputStream out4 = new FileOutputStream(new File(f2rm, "images2.gif"));
								while (in4.available()!=0)
								{
									out4.write(in4.read());
								}
								in4.close();
								out4.close();
							}
							catch(Exception e)
							{
								System.out.println(e.toString());
							}
						}
						drm = new StringBuffer[vectorcrm];
						domanderm.copyInto(drm);

						doctype="<!DOCTYPE html>\n";
						openHTML="<html>\n"+
								"<head>\n"+
								"<title>" + nomeFile.getText()+"</title>\n"+
								"<meta charset=\"utf-8\">\n";
						// The focus rule removes the browser outline from text areas, inputs and
						// buttons; the two upper boxes share the 20% band below the heading.
						CSS="<style  type=\"text/css\">\n" +
								"<!--\n"+
								"* {font-family:"+fontType.getValue()+";font-size: "+ fontSize.getValue()+";color:"+fcolor+"}\n"+
								"body {background:"+bcolor+";padding:5px;}\n"+
								"img{border-radius:5px;}"+
								".button{background:"+fcolor+";color:"+bcolor+";border-radius:5px}\n" +
								"textarea:focus, input:focus, button:focus {outline:none}\n"+
								".intest {position:absolute;top:1%;left:1%;width:98%;height:5%;text-align:center}\n"+
								".upleft {position:absolute;top:7%;left:1%;width:47%;height:20%;text-align:center;\n"+
								"border-width:1px;border-style:dotted;border-color:#717171;border-radius:5px;padding:5px;overflow:auto}\n"+
								".upright{position:absolute;top:7%;left:50%;width:47%;height:20%;\n"+
								"border-width:1px;border-style:dotted;border-radius:5px;border-color:#717171;padding:5px;overflow:auto}\n"+
								"--></style>\n";
						scriptTag="<script src='"+f2rm+"/codice.js' type=\"text/javascript\"></script>\n";

						// pushR keeps the value of the last checked input in the form, which is
						// the radio picked in the only question on screen.
						script2="var esatte = 0;\n"+
								"var errate = 0;\n"+
								"var risposta = '';\n"+
								"var e = 0;\n"+
								"var domande = new Array();\n"+
								"var risposte = new Array();\n"+
								"var index = 0;\n"+
								"var i = 0;\n"+
								"var questions = new Array();\n"+
								"function pushR()\n"+
								"{\tfor (var k=0; k<document.f1.elements.length; k++)\n"+
								"\t{\tif (document.f1.elements[k].checked==true)\n"+
								"\t\t{\trisposta=document.f1.elements[k].value;\t\t\n"+
								"}\n"+
								"\t}\n"+
								"}\n";

						// Each question's HTML becomes one quoted element of questions, in saving
						// order.
						for(int a = 0; a < vectorcrm; a++)
						{
							quest+="\n"+
									"questions["+a+"]='"+
									drm[a]+
									"';\n";
						}
						// n collects the numbers of wrongly answered questions; ind is the index
						// of the question on screen.
						variabili2="var n = new Array();var ind=0;\n";

						if(quizMedia.isSelected() )
						{
							correct="CQB.innerHTML='<audio controls autoplay hidden>'+\n"+
									"  '<source src=\""+f2rm+"/applause.wav\" type=\"audio/ogg\">'+\n"+
									"  '<source src=\""+f2rm+"/applause.wav\" type=\"audio/mpeg\">'+\n"+
									"'Your browser does not support the audio element.</audio>'+\n"+
									"'<img src=\""+f2rm+"/images1.gif\">';\n";

							error="CQB.innerHTML='<audio controls autoplay hidden>'+\n"+
									"'<source src=\""+f2rm+"/carbrake.wav\" type=\"audio/ogg\">'+\n"+
									"'<source src=\""+f2rm+"/carbrake.wav\" type=\"audio/mpeg\">'+\n"+
									"'Your browser does not support the audio element.</audio>'+\n"+
									"'<img src=\""+f2rm+"/images2.gif\">';\n";
						}
						else
						{
							correct="";
							error="";
						}
						// check treats an empty value as wrong, a two-character value as right and
						// any other as wrong; a right answer replaces the central div with the
						// next question. The grade is (right − wrong)/right truncated to two
						// decimals: 4 right and 1 wrong give 0.75, band DISTINTO, with percentage
						// 80.
						check1="\tfunction check()\n"+
								"\t\t{\tpushR();\n"+
								"\t\t\tvar wB=document.getElementById('central');\n"+
								"\t\t\tvar CQB=document.getElementById('CQ');\n"+
								"\t\t\tvar rispEsB=document.getElementById('rispEs');\n"+
								"\t\t\tvar resultB=document.getElementById('result');\n"+
								"\t\t\tif(ind<questions.length && risposta=='')\n"+
								"\t\t\t{\terrate++;\n"+
								"\t\t\t\tn[errate]=ind+1;\n"+
								error+"\t\t\t\n}\n"+
								"\t\t\telse if(ind<questions.length && risposta.length==2)\n"+
								"\t\t\t{\tesatte++;\n"+
								"\t\t\t\twB.innerHTML=questions[ind+1];\n"+
								"\t\t\t\tind++;risposta='';\n"+
								correct+"\t\t\t\n}\n"+
								"\t\t\telse if(ind<questions.length && risposta.length!=2)\n"+
								"\t\t\t{\terrate++;\n"+
								"\t\t\t\tn[errate]=ind+1;"+
								error+"\t\t\t\t\n}\n"+
								"\t\t\telse{}\n"+
								"\t\t\tvar res = ((esatte-errate)/esatte);\n"+
								"\t\t\tvar resS = res +'';\n"+
								"\t\t\tif (resS.indexOf('.')!=-1)\n"+
								"\t\t\tresS = resS.substring(0,resS.indexOf('.')+3);\n"+
								"\t\t\tvar perc = esatte/(esatte+errate)*100+'';\n"+
								"\t\t\tif (perc.indexOf('.')!=-1)\n"+
								"\t\t\t{\tperc = perc.substring(0,perc.indexOf('.')+3);"+
								"\t\t\t\n}\n"+
								"\t\t\tvar finalV = '';\n"+
								"\t\t\tif (res<=1 && res>=0.9)\n"+
								"\t\t\tfinalV= resS+' OTTIMO (tra 0.9 e 1)';\n"+
								"\t\t\tif (res<0.9 && res>=0.75)\n"+
								"\t\t\tfinalV= resS+' DISTINTO (tra 0.75 e 0.9)';\n"+
								"\t\t\telse if (res<0.75 && res>=0.65)\n"+
								"\t\t\tfinalV=resS+' BUONO (tra 0.65 e 0.75)';\n"+
								"\t\t\telse if (res<0.65 && res>=0.6)\n"+
								"\t\t\tfinalV=resS+' SUFFICIENTE (tra 0.6 e 0.65)';\n"+
								"\t\t\telse if (res<0.6)\n"+
								"\t\t\tfinalV=resS+' NON SUFFICIENTE (minore di 0.6)';\n"+
								"\t\t\tvar punteggio='Risposte esatte: '+esatte+'<br> Errate: '+errate+\n"+
								"\t\t\t'<BR> Percentuale: '+perc+'%<br>'+ \n"+
								"\t\t\t'Valutazione: '+finalV+'<BR> Sono state sbagliate le domande n.:';\n"+
								"\t\t\tvar err = n.join(' ');\n"+
								"\t\t\tif (esatte<questions.length) "+
								"\t\t\t{\trispEsB.innerHTML=punteggio+err;"+
								"\t\t\t\n}\n"+
								"\t\t\telse if(esatte>=questions.length) "+
								"\t\t\t{\twB.innerHTML=questions[ind-1];"+"\n"+
								"\t\t\t\tresultB.innerHTML='<span style = \"font-weight:bold\" >TEST COMPLETATO in '+theclock.innerHTML+'<\\/span>';"+
								"\t\t\t\trispEsB.innerHTML=punteggio+err;"+
								"\t\t\t\n}"+
								"\n}\n";

						// Same once-a-second counter as in the true/false script, started by the
						// body's onload.
						clock="secs=0;\n"+
								"mins=0;\n"+
								"hours=0;\n"+
								"function Clock() \n"+
								"   {theclock=document.getElementById('clock');\n"+
								"   secs++;\n"+
								"   if (secs>=60)\n"+
								"   {\tsecs=0;\n"+
								"\tmins++;\n"+
								"\tif (mins < 10) mins= '0' + mins;\n"+
								"   }\n"+
								"   else if(mins>=60)\n"+
								"   {\tmins=0;\n"+
								"\thours++;\n"+
								"        if(hours <10) hours='0'+hours;\n"+
								"   }\n"+
								"   if (secs < 10) secs= '0' + secs;\n"+
								"theclock.innerHTML = hours + ':' + mins + ':' + secs;     \n"+
								"   window.setTimeout('Clock();',1000);  \n}\n";

						bodyForm="</head>\n" +
								"<body onload='Clock()'>\n"+
								"<form id='f1' name='f1' action=\"post\">\n";

						tableheader = "<div id=\"intest\" class=\"intest\">" + intest.getText() + "</div>\n"+
								"<div id=\"upleft\" class=\"upleft\">\n"+
								"<span id='result'>\n"+
								"Seleziona le risposte, poi clicca su Controlla<br><br>\n"+
								"<input type='button' value='Controlla' onclick='check()' class='button'></span><br><br>\n"+
								"<span id='clock' style='background:silver;color:red;padding:5px'>00:00:00</span></div>\n"+
								"<div id=\"upright\" class=\"upright\">\n"+
								"<span id='rispEs'>Risposte esatte: <br> Errate: <br> Percentuale: %<br>\n"+
								" Valutazione: <br> Sono state sbagliate le domande n.:';</span></div>\n";

						// Only the first question is in the page at start; the script swaps the
						// rest into this div.
						central = "<div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">\n"+
								drm[0]+
								"\n</div>\n";

						endtable = "<div id=\"CQ\" style=\"position:absolute;top:85%;left:1%;width:98%;text-align:center\">\nQuestionMark</div>\n";

						end="</form></body></html>";

						try
						{
							FileWriter fwCodRM = new FileWriter(frm+"/codice.js");
							BufferedWriter bwCodRM = new BufferedWriter(fwCodRM);
							PrintWriter pwCodRM = new PrintWriter(bwCodRM);
							pwCodRM.print(script2+
									quest+
									variabili2+
									check1+
									clock);
							pwCodRM.close();
						}
						catch(Exception e)
						{
							System.out.println(e.toString());
						}
						tp.setText(
								doctype+
								openHTML+
								CSS+
								scriptTag+
								bodyForm+
								tableheader+
								central+
								endtable+
								end
								);
						// The name takes the RM suffix so the page saved with Salva lands beside
						// its folder.
						if(nomeFile.getText().indexOf("RM")==-1)
							nomeFile.setText(nomeFile.getText()+"RM");
						nomeFile.setEditable(false);							
					}
					else
					{
						showAlert("Non hai salvato le domande e le risposte!");
					}
				}
			}
		});
		Button resetrm = new Button("reset");
		// Clears the multiple-choice inputs, the saved questions and the shared settings; files
		// already written stay.
		resetrm.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				nomeFile.setText("nome file");
				intest.setText("intestazione");
				domandarm.setText("domanda");
				corretta.setText("corretta");
				errata1.setText("errata 1");
				errata2.setText("errata 2");
				errata3.setText("errata 3");
				messages.setText("messaggi");
				tp.setText("html");
				domanderm.clear();
				vectorcrm=0;
				bcolor="";
				fcolor="";
				nomeFile.setEditable(true);
			}
		});

		//create anchorpane
		AnchorPane aprm = new AnchorPane();
		AnchorPane.setTopAnchor(domandarm, 50.0);
		AnchorPane.setLeftAnchor(domandarm, 10.0);
		AnchorPane.setTopAnchor(corretta, 50.0);
		AnchorPane.setLeftAnchor(corretta, 350.0);
		AnchorPane.setTopAnchor(errata1, 100.0);
		AnchorPane.setLeftAnchor(errata1, 350.0);
		AnchorPane.setTopAnchor(errata2, 150.0);
		AnchorPane.setLeftAnchor(errata2, 350.0);
		AnchorPane.setTopAnchor(errata3, 200.0);
		AnchorPane.setLeftAnchor(errata3, 350.0);
		AnchorPane.setTopAnchor(indatarm, 150.0);
		AnchorPane.setLeftAnchor(indatarm, 10.0);
		AnchorPane.setTopAnchor(crearm, 260.0);
		AnchorPane.setLeftAnchor(crearm, 10.0);
		AnchorPane.setTopAnchor(resetrm, 260.0);
		AnchorPane.setLeftAnchor(resetrm, 350.0);
		aprm.getChildren().addAll(domandarm, corretta, errata1, errata2, errata3,indatarm, crearm, resetrm);
		rmtab.setContent(aprm);

		//create TextArea for quiz completa
		cfta = new TextArea("incolla qui il testo");
		// The passage is pasted here, and blanks are then cut from it one selection at a time.
		String txtttip = "incollare il testo e selezionare una per una le parole mancanti";
		Tooltip cftatip = new Tooltip(txtttip);
		cfta.setTooltip(cftatip);
		cfta.setWrapText(true);
		cfta.setMaxWidth(650.0);
		cfta.setMaxHeight(200.0);
		cfta.setMinWidth(65);
		cfta.setMinHeight(20);

		//create CheckBox to show the missing words
		CheckBox wordsyes = new CheckBox("mancanti visibili?");

		//create a button for quiz completa
		Button indatacf = new Button("salva quesito");
		domandecf= new Vector<StringBuffer>();
		// Turns the current selection into a blank: the selected word, trimmed and with quotes
		// escaped, is stored, and the selection is replaced by a numbered span containing a text
		// input one character wider than the stored word. Selecting "fiume" as the first blank
		// gives <span id='s0'>1<input type='text' size='6'></span>.
		indatacf.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event)
			{
				if (cfta.getText().length()==0)
					showAlert("Non hai incollato il testo!");
				else if (cfta.getSelectedText()==null || cfta.getSelectedText().length() == 0)
					showAlert("Non hai selezionato testo!");
				else
				{
					// The selection is read before it is replaced, since replaceSelection clears
					// it.
					domandecf.add(new StringBuffer(cfta.getSelectedText().trim().replaceAll("'","&#39;").replaceAll("\"","&#34;")));
					// The page script reads the inputs in document order and compares input e with
					// stored word e, so blanks are expected to be cut in reading order; the span
					// id s<n> lets the script swap in the right word.
					cfta.replaceSelection("<span id='s"+vectorccf+"'>"+(vectorccf+1)+"<input type='text' size='"+(
							domandecf.lastElement().length()+1)+"'></span>");
					vectorccf++;
					messages.setText("Item inseriti: "+vectorccf);
					cfta.requestFocus();
				}
			}
		});

		Button creacf = new Button("crea il quiz");
		// Builds the fill-in quiz: the edited passage, inputs included, becomes the central area
		// of the page, and the stored words become the answer key in codice.js.
		creacf.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event)
			{
				getCheck();
				if(check == true)
				{
					if(domandecf.size()!=0)
					{
						String s2CF ="";
						if(nomeFile.getText().indexOf("CF")==-1)
							s2CF=nomeFile.getText()+"CF";
						else
							s2CF=nomeFile.getText();

						// The passage is read before tp is cleared and is inserted unchanged.
						String content = cfta.getText();
						tp.setText("");

						dcf = new StringBuffer[vectorccf];
						domandecf.copyInto(dcf);

						String doctype = "";
						String htmlOpen ="";
						String style ="";
						String scriptLink="";
						String bodyForm="";
						String intestazione = "";
						String upLeft = "";
						String upRight ="";
						String paroleMancanti ="";
						String central = "";
						String endtable = "";
						String end ="";
						String correct="";
						String error="";
						String variabili1="";
						String variabili2="";
						String pushr="";
						String check1="";
						String clock="";

						// Relative to the working directory; an existing folder is reused.
						fcf= new File(s2CF);
						fcf.mkdir();	

						if(quizMedia.isSelected() )
						{
							correct="CQB.innerHTML='<audio controls autoplay hidden>'+\n"+
									"  '<source src=\""+s2CF+"/applause.wav\" type=\"audio/ogg\">'+\n"+
									"  '<source src=\""+s2CF+"/applause.wav\" type=\"audio/mpeg\">'+\n"+
									"'Your browser does not support the audio element.</audio>'+\n"+
									"'<img src=\""+s2CF+"/images1.gif\">';\n";

							error="CQB.innerHTML='<audio controls autoplay hidden>'+\n"+
									"'<source src=\""+s2CF+"/carbrake.wav\" type=\"audio/ogg\">'+\n"+
									"'<source src=\""+s2CF+"/carbrake.wav\" type=\"audio/mpeg\">'+\n"+
									"'Your browser does not support the audio element.</audio>'+\n"+
									"'<img src=\""+s2CF+"/images2.gif\">';\n";

							try
							{
								FileInputStream in1 = new FileInputStream(new File("audios/applause.wav"));
								FileOutputStream out1 = new FileOutputStream(new File(s2CF,"applause.wav"));
								while (in1.available()!=0)
								{
									out1.write(in1.read());
								}
								in1.close();
								out1.close();
								FileInputStream in2 = new FileInputStream(new File("audios/carbrake.wav"));
								FileOutputStream out2 = new FileOutputStream(new File(s2CF,"carbrake.wav"));
								while (in2.available()!=0)
								{
									out2.write(in2.read());
								}
								in2.close();
								out2.close();
								FileInputStream in3 = new FileInputStream(new File("imgs/images1.gif"));
								FileOutputStream out3 = new FileOutputStream(new File(s2CF,"images1.gif"));
								while (in3.available()!=0)
								{
									out3.write(in3.read());
								}
								in3.close();
								out3.close();
								FileInputStream in4 = new FileInputStream(new File("imgs/images2.gif"));
								FileOutputStream out4 = new FileOutputStream(new File(s2CF,"images2.gif"));
								while (in4.available()!=0)
								{
									out4.write(in4.read());
								}
								in4.close();
								out4.close();
							}
							catch(Exception e)
							{
								System.out.println(e.toString());
							}
						}
						else
						{
							correct="";
							error ="";
						}

						doctype="<!DOCTYPE html>\n";
						htmlOpen="<html><head>\n"+
								"<title>" + s2CF+"</title>\n"+
								"<style type=\"text/css\">\n"+
								"<!--\n";
						// Inputs and divs take the chosen size with rounded corners; the button
						// swaps the two colours.
						style= "* {font-family:"+fontType.getValue()+";font-size: "+ fontSize.getValue() +";color:"+fcolor+"}\n"+
								"body {background:"+bcolor+";padding:5px;}\n" +
								"img {border-radius:5px;}\n" +
								"input,div {font-size:"+fontSize.getValue()+";border-radius:10px;padding:5px}\n" +
								"input:focus {outline:none}\n" +
								".button{background:"+fcolor+";color:"+bcolor+";}\n"+
								".intest {position:absolute;top:1%;left:1%;width:98%;height:5%;text-align:center}\n"+
								".upleft {position:absolute;top:7%;left:1%;width:47%;height:20%;text-align:center;border-width:1px;border-style:dotted;"+
								"border-color:#717171;border-radius:5px;padding:5px;overflow:auto}\n"+
								".upright {position:absolute;top:7%;left:50%;width:47%;height:20%;border-width:1px;border-style:dotted;"+
								"border-color:#717171;border-radius:5px;padding:5px;overflow:auto}\n"+
								"-->\n</style>\n";
						scriptLink ="<script src='"+s2CF+"/codice.js' type=\"text/javascript\"></script></head>";
						// Two forms: f holds only the Controlla button and clock, while f1 wraps
						// the passage, so document.f1.elements lists just the blank inputs in page
						// order.
						bodyForm="<body onload='Clock()'>\n"+
								"<form id='f' name='f' action='post'>\n";
						intestazione ="<div id=\"intest\" class=\"intest\">"+intest.getText()+"</div>\n";
						upLeft="<div id=\"upleft\" class=\"upleft\">\n"+
								"<span id='result'>Digita o trascina le parole mancanti nelle caselle di testo appropriate,\n"+
								" quando hai finito clicca su Controlla<br><br>\n"+
								"<input type='button' value='Controlla' onclick='check()' class='button'></span><br><br>\n"+
								"<span id='clock' style='background:silver;color:red;padding:5px'>00:00:00</span></div></form>\n";
						upRight="<div id=\"upright\" class=\"upright\">\n"+
								"<span id='rispEs'>Risposte esatte: <br> Errate: <br> Percentuale: %<br>\n"+
								" Valutazione: <br> Sono state sbagliate le domande n.:';</span></div>\n";

						// A sorted copy serves only the visible hint; the answer key keeps the
						// cutting order. With blanks cut as fiume then acqua, the hint reads " -
						// acqua - fiume".
						String[] dcf2 = new String[dcf.length];
						for (int g = 0; g< dcf.length; g++)
						{
							dcf2[g]= new String (dcf[g]);
						}
						Arrays.sort(dcf2);
						for (int y=0;y<dcf.length;y++)
						{
							paroleMancanti+= " - "+dcf2[y];
						}
						// When the "mancanti visibili?" box is ticked, the sorted words are added
						// before the closing div of the score box.
						if(wordsyes.isSelected())
						{
							upRight=upRight.replace("</div>","<br> Parole mancanti: "+paroleMancanti+"</div>");
						}
						// Form f1 opens here and is closed by end, so it encloses only the passage
						// and its inputs.
						central = "<form id='f1' name='f1' action='post'><div id=\"central\" style=\"position:absolute;top:30%;left:1%;width:98%;height:50%;padding:5px;overflow:auto\">\n"+
								content+"</div>\n";

						endtable = "<div id=\"CQ\" style=\"position:absolute;top:85%;left:1%;width:98%;text-align:center\">\nQuestionMark</div>\n";

						end="</form></body></html>";

						tp.setText(
								doctype+
								htmlOpen+
								style+
								scriptLink+
								bodyForm+
								intestazione+
								upLeft+
								upRight+
								central+
								endtable+
								end
								);

						try
						{
							FileWriter fwCodCF = new FileWriter(s2CF+"/codice.js");
							BufferedWriter bwCodCF = new BufferedWriter(fwCodCF);
							PrintWriter pwCodCF = new PrintWriter(bwCodCF);
							// mancanti holds the answers in cutting order, each quoted for the
							// script.
							variabili1="var mancanti = new Array();\n";
							String mancanti="";
							for (int a = 0; a < dcf.length; a++)
							{
								mancanti+="mancanti["+a+"] = '"+dcf[a]+
										"';\n";
							}
							variabili1+=mancanti;
							String msort="var mSort = new Array();\n";
							//note that at this point dcf != dcf2
							for (int a = 0; a < dcf.length; a++)
							{
								msort+="mSort["+a+"] = '"+dcf[a]+
										"';\n";
							}
							variabili1+=msort;
							// pushR reads each blank, escapes quotes the same way the stored words
							// were escaped, and strips one leading and one trailing space: " fiume
							// " becomes "fiume". Only the first space on each side is removed.
							pushr="var risposte = new Array();\n"+
									"function pushR()\n"+
									"{\tfor (var e = 0; e < "+dcf.length+"; e++)\n"+
									"\t\t{\tvar risp1=document.f1.elements[e].value.replace(/'/gi, \"&#39;\").replace(/\"/gi, \"&#34;\"); \n"+
									"\t\t\tif (risp1.charAt(0)==' '&&risp1.charAt(risp1.length-1)==' ')\n"+
									"\t\t\t{\trisp2=risp1.substring(0,risp1.length-1);"+
									"\t\t\t\trisp3=risp2.replace(risp1.charAt(0),'');risposte[e]=risp3;\n"+
									"\t\t\t}\n"+
									"\t\t\telse if (risp1.charAt(0)==' ')\n   "+
									"\t\t\t{\trisp2=risp1.replace(risp1.charAt(0),'');\n"+
									"\t\t\t\trisposte[e]=risp2;\n "+
									"\t\t\t}  "+
									"\t\t\telse if(risp1.charAt(risp1.length-1)==' ')\n"+
									"\t\t\t{\trisp2=risp1.substring(0,risp1.length-1);\n"+
									"\t\t\t\trisposte[e]=risp2;\n"+
									"\t\t\t}\n "+
									"\t\t\telse\n "+
									"\t\t\t{\trisposte[e]=risp1;\n"+
									"\t\t\t}\n"+
									"\t\t} \n"+
									"}\n";
							// ink keeps cumulative right totals per round, so ink[a] − ink[a−1] is
							// the number right in the current round.
							variabili2="var n = new Array();\n"+
									"var a = 0;\n"+
									"var esatte = 0;\n"+
									"var errate = 0;\n"+
									"var ink = new Array();\n"+
									"ink[0]=0;\n";
							// check walks every blank: empty counts wrong; a match turns the input
							// into the bold numbered word and keeps a hidden input holding that
							// word, so later element positions do not shift and the blank counts
							// as right again in later rounds; anything else counts wrong. errate
							// keeps growing across rounds. With four blanks, three right and one
							// wrong in the first round: res = (3 − 1)/4 = 0.5 and perc = 75, and
							// since three is below four an alert shows this partial result.
							check1="function check()\n"+
									"{\tpushR();\n"+
									" \tvar CQB = document.getElementById('CQ');"+
									"\t\tfor(var ind = 0; ind < mancanti.length; ind++)\n"+
									"\t\t{\tif (risposte[ind] == '')\n"+
									"\t\t\t{\terrate++;n[errate]=ind+1;\n"+
									error+
									"\t\t\t\n}\n"+
									"\t\t\telse if(mancanti[ind]==risposte[ind])\n"+
									"\t\t\t{\tesatte++;indB=document.getElementById('s'+ind);\n"+
									"\t\t\t\tindB.innerHTML='<input type=\"hidden\" value=\"'+mancanti[ind]+'\"><span> <b>'+(ind+1)+'.'+mancanti[ind]+'<\\/b><\\/span>';\n"+
									correct+
									"\t\t\t\n}\n" +
									"\t\t\telse\n"+
									"\t\t\t{\terrate++;\n"+
									"\t\t\t\tn[errate]=ind+1;\n"+
									error+
									"\t\t\t\n}\n"+
									"\t\t}\n"+
									"\t\ta++;\nink[a]=esatte;var est=ink[a]-ink[a-1];\n"+
									"\t\tvar res = ((est-errate)/"+dcf.length+");\n"+
									"\t\tvar resS = res +'';\n"+
									"\t\tif (resS.indexOf('.')!=-1)\n"+
									"\t\tresS = resS.substring(0,resS.indexOf('.')+3);\n"+
									"\t\tvar perc = est/(est+errate)*100+'';\n"+
									"\t\tif (perc.indexOf('.')!=-1)\n"+
									"\t\t{\tperc = perc.substring(0,perc.indexOf('.')+3);\n"+
									"\t\t}"+
									"\t\tif (est>="+dcf.length+")\n"+
									"\t\t{\tvar finalV = '';\n"+
									"\t\t\tif (res<=1 && res>=0.9)\n"+
									"\t\t\tfinalV= resS+' OTTIMO (tra 0.9 e 1)';\n"+
									"\t\t\tif (res<0.9 && res>=0.75)\n"+
									"\t\t\tfinalV= resS+' DISTINTO (tra 0.75 e 0.9)';\n"+
									"\t\t\telse if (res<0.75 && res>=0.65)\n"+
									"\t\t\tfinalV=resS+' BUONO (tra 0.65 e 0.75)';\n"+
									"\t\t\telse if (res<0.65 && res>=0.6)\n"+
									"\t\t\tfinalV=resS+' SUFFICIENTE (tra 0.6 e 0.65)';\n"+
									"\t\t\telse if (res<0.6)\n"+
									"\t\t\tfinalV=resS+' NON SUFFICIENTE (minore di 0.6)';\n"+
									"\t\t\tvar punteggio='<span>Esatte: '+est+'<br> Errate: '+errate+'<br>Perc.: '+perc+'%<br>Valutazione: '+finalV+'<br>Sbagliate le domande n.: ';\n"+
									"\t\t\tvar err = n.join(' ');var rispEsB=document.getElementById('rispEs');\n"+
									"\t\t\trispEsB.innerHTML=punteggio+err+'<\\/span>';var resultB=document.getElementById('result');\n"+
									"\t\t\tresultB.innerHTML='<span style = \"font-weight: bold\">TEST COMPLETATO IN '+theclock.innerHTML+'</span>';\n"+
									"\t\t}\n"+
									"\t\telse\n "+
									"\t\t{\talert('Risposte esatte: '+est+' errate: '+errate+' Percentuale: '+perc+'%');\n"+
									"\t\t}\n"+
									"}\n";
							// Same once-a-second counter as the other quiz types, started by the
							// body's onload.
							clock="secs=0;\n"+
									"mins=0;\n"+
									"hours=0;\n"+
									"function Clock()\n"+
									" {\ttheclock=document.getElementById('clock');\n"+
									"   \tsecs++;\n"+
									"   \tif (secs>=60)\n"+
									"   \t{\tsecs=0;\n"+
									"\t\t\tmins++;\n"+
									"\t\t\tif (mins < 10)\n"+
									"\t\t\tmins= '0' + mins;\n"+
									"\t\t}\n"+
									"\t   else if(mins>=60)\n"+
									"    {\tmins=0;\n"+
									"\t\t\thours++;\n"+
									"\t\t    if(hours <10) hours='0'+hours;\n"+
									"    }\n"+
									"   if (secs < 10)\n"+
									"\t  secs= '0' + secs;\n"+
									"   theclock.innerHTML = hours + ':' + mins + ':' + secs;\n"+
									"   window.setTimeout('Clock();',1000);\n"+
									"  }";
							pwCodCF.print(variabili1+
									pushr+
									variabili2+
									check1+
									clock);

							// nomeFile is extended and locked inside the try, so it changes only
							// if the script file could be opened.
							if(nomeFile.getText().indexOf("CF")==-1)
								nomeFile.setText(nomeFile.getText()+"CF");
							nomeFile.setEditable(false);
							pwCodCF.close();
							bwCodCF.close();
							fwCodCF.close();
						}
						catch(Exception e)
						{
							System.out.println(e.toString());
						}
					}
					else {
						showAlert("Non hai salvato le domande!");
					}
				}
			} 
		});
		Button resetcf = new Button("reset");
		// Clears the fill-in passage, the stored words and the shared settings.
		resetcf.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				nomeFile.setText("nome file");
				intest.setText("intestazione");
				messages.setText("messaggi");
				tp.setText("html");
				cfta.setText("");
				domandecf.clear();
				vectorccf=0;
				bcolor="";
				fcolor="";
				nomeFile.setEditable(true);
			}
		});

		//create anchorpane
		AnchorPane apcf = new AnchorPane();
		AnchorPane.setTopAnchor(cfta, 20.0);
		AnchorPane.setLeftAnchor(cfta, 10.0);
		AnchorPane.setTopAnchor(wordsyes, 240.0);
		AnchorPane.setLeftAnchor(wordsyes, 10.0);
		AnchorPane.setTopAnchor(indatacf, 240.0);
		AnchorPane.setLeftAnchor(indatacf, 300.0); 
		AnchorPane.setTopAnchor(creacf, 300.0);
		AnchorPane.setLeftAnchor(creacf, 10.0);
		AnchorPane.setTopAnchor(resetcf, 300.0);
		AnchorPane.setLeftAnchor(resetcf, 300.0);
		apcf.getChildren().addAll(cfta,  wordsyes, indatacf, creacf,resetcf);
		cftab.setContent(apcf);

		//create TextArea for quiz riconosci: category
		TextArea category = new TextArea("definisci categorie");
		// Each group is typed as names separated by dashes, e.g. maschile-femminile-neutro, and
		// becomes one drop-down in the page.
		String cttip = "scrivere le categorie separate da un trattino '-'; es. maschile-femminile-neutro";
		Tooltip cattip = new Tooltip(cttip);
		category.setTooltip(cattip);
		category.setWrapText(true);
		category.setMaxWidth(250.0);
		category.setMaxHeight(50.0);
		category.setMinWidth(3);
		category.setMinHeight(5);

		//create TextArea for quiz riconosci: 
		TextArea catnumbers = new TextArea ("numeri categorie");
		// One category number per group, in group order, separated by dashes, e.g. 2-1.
		String cnttip = "scrivere i numeri delle categorie separati da un trattino '-'; es. 2-4-1";
		Tooltip catntip = new Tooltip(cnttip);
		catnumbers.setTooltip(catntip); 
		catnumbers.setWrapText(true);
		catnumbers.setMaxWidth(250.0);
		catnumbers.setMaxHeight(50.0);
		catnumbers.setMinWidth(3);
		catnumbers.setMinHeight(5);

		//create TextArea riconosci termini
		rtta = new TextArea("incolla qui il testo");
		Tooltip rttatip = new Tooltip(txtttip);
		// cfta's tooltip is replaced by a new one with the same text, which rtta shares.
		cfta.setTooltip(rttatip);
		rtta.setTooltip(rttatip);
		rtta.setWrapText(true);
		rtta.setMaxWidth(600.0);
		rtta.setMaxHeight(150.0);
		rtta.setMinWidth(6);
		rtta.setMinHeight(2);
		// Room for ten category groups of ten names each; an eleventh group or an eleventh name in
		// a group would index past the array.
		StringBuffer[][] catIns= new StringBuffer[10][10];

		domandert = new Vector<StringBuffer>();

		//create a button for riconosci: category
		Button incategory  = new Button("salva categoria");
		// Splits the typed group on dashes into the next row of catIns and advances catCount. The
		// tooltip and messages accumulate the groups saved so far, separated by semicolons after
		// the first.
		incategory.setOnAction(new EventHandler<ActionEvent>(){
			@Override
			public void handle(ActionEvent event){
				Tooltip g= new Tooltip();
				// The group needs at least one dash to be accepted.
				if(category.getText() == null || category.getText()== "")
					showAlert("Non hai digitato categorie!");
				else if (category.getText().indexOf('-') == -1)
					showAlert("Le categorie devono essere separate da un trattino '-'!");
				else
				{
					if(catCount == 0)
					{
						messages.setText("Categorie inserite: " + category.getText());
						g.setText("Categorie inserite:\n "+category.getText());
					}
					else 
					{
						messages.setText(messages.getText() + "; "+category.getText());
						g.setText(messages.getText());

					}
					category.setTooltip(g);
					// Trimmed so spaces at the ends do not become part of the first or last name.
					String catItem = category.getText().trim();
					StringTokenizer stk = new StringTokenizer(catItem, "-");
					int bb=0;
					while(stk.hasMoreTokens())
					{ 
						// Names become options numbered from one in the page: maschile is 1,
						// femminile 2, neutro 3.
						catIns[catCount][bb] = new StringBuffer(stk.nextToken("-"));
						bb++;
					}
					catCount++;
					category.setText("definisci categoria");
				}
			}
		});
		Button indatart = new Button("salva quesito");
		// Marks the selected term and stores its expected answer. With no category groups the term
		// alone is stored; otherwise the term is followed by the typed numbers with dashes
		// removed, so cane with 2-1 is stored as cane21. The numbers field must contain a dash in
		// both cases.
		indatart.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event){
				numbers = catnumbers.getText().trim();
				// The numbers are trimmed before the checks, so a field of only spaces counts as
				// empty.
				if (numbers.length()==0 || numbers == null)
					showAlert("Attenzione! Non hai digitato i numeri delle categorie!"); 
				else if (numbers.indexOf('-')==-1)
					showAlert("Attenzione! I numeri delle categorie devono essere separati da un trattino - !");
				else if (rtta.getSelectedText()==null || rtta.getSelectedText().length()==0)
					showAlert("Attenzione! Non hai selezionato testo!"); 
				else
				{
					if (catCount == 0)
					{
						// With no groups, quotes in the whole passage are escaped once, before the
						// first term is marked.
						if(domandert.size()== 0)
						{
							String quest = rtta.getText().replaceAll("'","&#39;").replaceAll("\"","&#34;");
							rtta.setText(quest);
						}
						domandert.add(new StringBuffer(rtta.getSelectedText().trim()));
					}
					else //!= 0
					{
						// Categories are joined straight onto the term, so the page compares the
						// selected text and option indexes as one string.
						domandert.add(new StringBuffer(rtta.getSelectedText().trim()+numbers.replaceAll("-", "")));
					}
					// The underlined span id sp<n> is what the page script rewrites once the term
					// is recognised; the script works through terms in marking order, comparing
					// with risEs[ind].
					rtta.replaceSelection("<span class=\"uline\" id='sp"+vectorcrt+"' >"+rtta.getSelectedText().trim()+"</span>");
					vectorcrt++;
					catnumbers.setText("");
					rtta.requestFocus();
				}
			}
		});
		Button creart = new Button("crea il quiz");
		// Builds the recognise quiz as a table: a first row with controls and clock, one drop-down
		// per category group, and the result cell; then the marked passage; then a feedback cell.
		// The learner selects a term in the passage, picks its categories and presses controlla.
		creart.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event)
			{
				getCheck();
				if(check == true)
				{
					if(domandert.size()==0)
					{
						showAlert("Attenzione! Prima di creare il quiz devi inserire domande e risposte!");						
					}
					else
					{
						String htmlOpen="";
						String script="";
						String headbody="";
						String tableOpen="";
						String cat="";
						String opt="";
						String selClose="";
						String selection="";
						String cells="";
						String cells2="";
						String risposte="";
						String pushr="";
						String varVarie="";
						String checkForm="";
						String correct="";
						String error="";
						String check1="";
						String clock="";

						// The marked passage is kept before tp is overwritten and goes into the
						// central cell.
						String backup= rtta.getText();
						drt = new StringBuffer[vectorcrt];
						domandert.copyInto(drt);

						String srt ="";
						if(nomeFile.getText().indexOf("RT")==-1)
							srt =nomeFile.getText()+"RT";
						else
							srt =nomeFile.getText();

						// The background colour is set on every element through the universal
						// selector; inputs swap the two colours.
						htmlOpen="<!DOCTYPE html>\n" +
								"<html><head><title>"+srt+"</title>\n"+
								"<meta charset=\"utf-8\">\n"+
								"<style type=\"text/css\">\n"+
								"<!--\n"+
								"* {font-family:"+fontType.getValue()+";background:"+bcolor+";color:"+fcolor+";"+
								"font-size:"+fontSize.getValue()+"}"+
								"td, caption {border-width:0px;padding:5px;border-radius:5px}\n"+
								"input {background:"+fcolor+";color:"+bcolor+";border-radius:5px}\n"+
								"input:focus {outline:none}\n"+
								".bb {text-align:center}\n"+
								".boo {font-weight:bold}\n"+
								".uline {text-decoration:underline}\n"+
								"A:link {text-decoration:none;color:blue}\n"+
								"A:visited {text-decoration:none;color:blue}\n"+
								"A:hover {text-decoration:underline;color:blue}\n"+
								".borders{border-width:1px;border-color:gray;border-style:solid;text-align:center;width:33%;padding:10px;border-radius:5px"+
								"}"+
								"\n-->\n</style>\n";
						script="<script src='"+srt+"/codice.js' type='text/javascript'></script>\n";

						headbody="</head>\n"+
								"<body onload=\"Clock()\">\n"+
								"<form id=f1 name=f1 action=\"post\">\n";

						// The caption carries the trimmed heading above the table.
						tableOpen="<table style=\"width:99%\">\n"+
								"<caption>"+intest.getText().trim()+"</caption>\n";

						// One select per group: option 0 is a blank default, options 1 to n are
						// the group's names, and the chosen option's index is what the script
						// appends to the selected text.
						if (catCount!=0)
						{
							for(int bb= 0; bb<catCount;bb++)
							{
								cat="<select name='s"+bb+"' id='s"+bb+"' size='1'><option selected value='0'>\n";
								for(int aa =0; aa<catIns[bb].length; aa++)
								{
									// Empty slots of catIns are skipped, so the options match the
									// names saved in that group.
									if(catIns[bb][aa]!=null)
										opt+= "<option value='"+(aa+1)+"'>"+(aa+1)+"."+catIns[bb][aa];
									selClose="</select>\n"+
											"<br><br>";
								}
								selection+=cat+opt+selClose;
								opt="";
							}
						}

						// The cell with id "check" holds the button and is replaced by the
						// completion time when every term is done.
						cells="<tr>\n"+
								"<td class=\"borders\">\n"+
								"<span id = \"check\"><input type='button' value='controlla' onclick='check()'></span>\n"+
								"<br><br>\n"+
								"<span id=\"clock\" style=\"background:silver;color:red\">00:00:00</span></td>\n"+
								"<td class=\"borders\">\n";

						// The third cell, id result, receives the score after each check.
						cells2="</td><td id='result' class=\"borders\">\n"+
								"Seleziona la parola da classificare, le categorie, poi clicca su Controlla.\n"+
								"</td>\n</tr>\n"+
								"<tr>\n"+
								"<td id=\"central\" colspan=\"3\">\n"+
								"<br><br>"+backup+"<br><br>\n"+
								"</td>\n"+
								"</tr><tr>\n"+
								"<td colspan=\"3\" id='image' class=\"bb\">QuestionMark</td>\n"+
								"</tr>\n"+
								"</table>\n"+
								"</form>\n"+
								"</body>\n"+
								"</html>";

						try
						{
							// Here the folder is made inside the try, just before codice.js is
							// opened in it.
							frt = new File(srt);
							frt.mkdir();

							FileWriter fwCodRT = new FileWriter(srt+"/codice.js");
							BufferedWriter bwCodRT = new BufferedWriter(fwCodRT);
							PrintWriter pwCodRT = new PrintWriter(bwCodRT);

							if(quizMedia.isSelected() )
							{
								try
								{
									FileInputStream in1 = new FileInputStream(new File("audios/applause.wav"));
									FileOutputStream out1 = new FileOutputStream(new File(frt,"applause.wav"));
									while (in1.available()!=0)
									{
										out1.write(in1.read());
									}
									in1.close();
									out1.close();
									FileInputStream in2 = new FileInputStream(new File("audios/carbrake.wav"));
									FileOutputStream out2 = new FileOutputStream(new File(frt,"carbrake.wav"));
									while (in2.available()!=0)
									{
										out2.write(in2.read());
									}
									in2.close();
									out2.close();
									FileInputStream in3 = new FileInputStream(new File("imgs/images1.gif"));
									FileOutputStream out3 = new FileOutputStream(new File(frt,"images1.gif"));
									while (in3.available()!=0)
									{
										out3.write(in3.read());
									}
									in3.close();
									out3.close();
									FileInputStream in4 = new FileInputStream(new File("imgs/images2.gif"));
									FileOutputStream out4 = new FileOutputStream(new File(frt,"images2.gif"));
									while (in4.available()!=0)
									{
										out4.write(in4.read());
									}
									in4.close();
									out4.close();
								}
								catch(Exception e)
								{
									System.out.println(e.toString());
								}
							}
							// The answer key escapes apostrophes with a backslash because each
							// entry sits in a single-quoted script string.
							String risEs="var risEs = new Array();\n";
							for(int a = 0; a < vectorcrt; a++)
							{
								risEs+= "risEs["+a+"] = '"+drt[a].toString().replace("'", "\\'")+"';\n";
							}
							risposte="var r='';\n";
							// pushR appends the selected option index of every select, in group
							// order, to r; with indexes 2 and 1 r becomes "21".
							pushr="function pushR()\n"+ 
									"{\tfor(var m=0;m<"+catCount+";m++)\n"+
									"\t{\tvar selNumb=document.getElementById('s'+m);\n"+
									"\t\tr = r+selNumb.options[selNumb.options.selectedIndex].index;\n"+
									"\t}\n"+
									"}\n";
							// ind is the index of the term expected next; rValue records whether
							// the form passed checkForm.
							varVarie="var n = new Array();\n"+
									"var a = 0;\n"+
									"var esatte = 0;\n"+
									"var errate = 0;\n"+
									"var ink = new Array();\n"+
									"ink[0]=0;\n"+
									"var ind = 0;\n"+
									"var rValue=false;\n" ;

							// With at least one group, checkForm sets rValue true only when every
							// select has a choice and some text is selected, warning about the
							// first missing one; check proceeds only when rValue is true.
							checkForm="function checkForm()\n"+
									"{   for (var h=0; h<"+catCount+"; h++)\n"+
									"    {  var selectItem = document.getElementById('s'+h);\n"+
									"       if (selectItem.options[selectItem.options.selectedIndex].index == 0)\n"+
									"       {  \talert('Attenzione, non \u00e8 stata selezionata una categoria!');\n"+
									"\t\t\trValue = false;\n "+
									"\t\t\treturn false;\n"+
									"       }\n"+
									"    \telse if(window.getSelection() == '')\n"+
									"\t    {  \talert('Attenzione, non hai selezionato testo!');\n"+
									"\t\t\trValue = false;\n\t"+
									"\t\t\treturn false;\n"+
									"\t    }\n"+
									"    \telse\n rValue=true;    \n"+
									"    }\n"+
									"}\n";

							if(quizMedia.isSelected() )
							{
								correct="CQB.innerHTML='<audio controls autoplay hidden>'+\n"+
										"  \t'<source src=\""+frt+"/applause.wav\" type=\"audio/ogg\">'+\n"+
										"  \t'<source src=\""+frt+"/applause.wav\" type=\"audio/mpeg\">'+\n"+
										"\t'Your browser does not support the audio element.</audio>'+\n"+
										"\t'<img src=\""+frt+"/images1.gif\">';\n";

								error="CQB.innerHTML='<audio controls autoplay hidden>'+\n"+
										"'<source src=\""+frt+"/carbrake.wav\" type=\"audio/ogg\">'+\n"+
										"'<source src=\""+frt+"/carbrake.wav\" type=\"audio/mpeg\">'+\n"+
										"'Your browser does not support the audio element.</audio>'+\n"+
										"'<img src=\""+frt+"/images2.gif\">';\n";
							}
							else
							{
								correct="";
								error = "";
							}
							// check joins the trimmed selected text with r and compares it with
							// the key of the current term: selecting cane with choices 2 and 1
							// gives cane21. A match rewrites span sp<ind> in bold with its number
							// and the term, obtained by cutting catCount characters off the key
							// (cane21 minus two characters is cane), and moves on; a mismatch
							// records the term number. The grade is (right − wrong)/number of
							// terms, and r is cleared for the next attempt.
							check1="function check()\n"+
									"{   pushR();checkForm();\n"+
									"    var indB=document.getElementById('sp'+ind);\n"+
									"    var resultB=document.getElementById('result');\n"+
									"    var CQB=document.getElementById('image');\n"+
									"\t var risposte = new String(window.getSelection());\n"+
									"    risposte = risposte.trim() + r;\n"+
									"    if(esatte<risEs.length && rValue==true)\n"+
									"    {\tif(risEs[ind]==risposte)\n"+
									"\t    {\tesatte++;"+
									"indB.innerHTML='<span class=\"boo\">'+(ind+1)+'.'+risEs[ind].substring(0,risEs[ind].length-"+catCount+")+'<\\/span>';\n"+
									"\t        ind++;\n"+
									correct+"     \n}\n"+
									"\t    else if(risEs[ind]!=risposte)\n"+
									"\t    {\terrate++;n[errate]=ind+1;\n"+
									error+"     \n}\n"+
									"    }\n"+
									"    else if(esatte>=risEs.length)\n"+
									"    {   document.getElementById('check').innerHTML = \"Test completato in \" + theclock.innerHTML;\n"+
									"        return false;\n"+
									"    }\n"+
									"    var res = ((esatte-errate)/risEs.length);\n"+
									"    var resS = res +'';\n"+
									"    if (resS.indexOf('.')!=-1)\n"+
									"    {   resS = resS.substring(0,resS.indexOf('.')+3);\n"+									
									"    }\n"+
									"    var perc = esatte/(esatte+errate)*100+'';\n"+
									"    if (perc.indexOf('.')!=-1)\n"+
									"    {   perc = perc.substring(0,perc.indexOf('.')+3);\n"+
									"    }\n"+
									"\t var finalV = '';\n"+
									"\t if (res<=1 && res>=0.9)\n"+
									"\t finalV= resS+' OTTIMO (tra 0.9 e 1)';\n"+
									"\t if (res<0.9 && res>=0.75)\n"+
									"\t finalV= resS+' DISTINTO (tra 0.75 e 0.9)';\n"+
									"\t else if (res<0.75 && res>=0.65)\n"+
									"\t finalV=resS+' BUONO (tra 0.65 e 0.75)';\n"+
									"\t else if (res<0.65 && res>=0.6)\n"+
									"\t finalV=resS+' SUFFICIENTE (tra 0.6 e 0.65)';\n"+
									"\t else if (res<0.6)\n"+
									"\t finalV=resS+' NON SUFFICIENTE (minore di 0.6)';\n"+
									"    var punteggio='Risposte ' + esatte + ' su ' + risEs.length + ' in ' + theclock.innerHTML +'<br><span class=\"boo\">Esatte: '+esatte+'<br> Errate: '+errate+'<br>'+\n"+
									"    'Percentuale: '+perc+'%<br> Valutazione finale: '+finalV+'<br> Sono state sbagliate le domande n.:';\n"+
									"    var err = n.join(' ');\n"+
									"    resultB.style.textAlign = \"left\";\n"+
									"\t resultB.innerHTML=punteggio+err+'<\\/span>';\n" +
									"    r = '';\n"+
									"}\n";

							// Same once-a-second counter as the other quiz types.
							clock="secs=0;\n"+
									"mins=0;\n"+
									"hours=0;\n"+
									"function Clock()\n"+
									"{   theclock=document.getElementById('clock');\n"+
									"    secs++;\n"+
									"    if (secs>=60)\n"+
									"    {\tsecs=0;\n"+
									"        mins++;\n"+
									"        if (mins < 10) mins= '0' + mins;\n"+
									"    }\n"+
									"    else if(mins>=60)\n"+
									"    {\tmins=0;\n"+
									"        hours++;\n"+
									"        if(hours <10) hours='0'+hours;\n"+
									"    }\n"+
									"    if (secs < 10) \n"+
									"    {   secs= '0' + secs;\n"+
									"    }\n"+
									"    theclock.innerHTML = hours + ':' + mins + ':' + secs;\n"+
									"    window.setTimeout('Clock();',1000);\n"+
									"}";
							pwCodRT.println(
									risEs+
									risposte+
									pushr+
									varVarie+
									checkForm+
									check1+
									clock);
							pwCodRT.close();
							bwCodRT.close();
							fwCodRT.close();
						}
						catch (Exception e)
						{
							System.out.println(e.toString());
						}

						// The recognise page is complete in these parts, closing tags included, so
						// Salva accepts it.
						tp.setText(
								htmlOpen+
								script+
								headbody+
								tableOpen+
								cells+
								selection+
								cells2);
						if(nomeFile.getText().indexOf("RT")==-1)
							nomeFile.setText(nomeFile.getText()+"RT");
						nomeFile.setEditable(false);

					}
				}
			}
		});
		Button resetrt = new Button("reset");
		// Clears both category fields, the passage, the marked terms and the shared settings.
		resetrt.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				nomeFile.setText("nome file");
				intest.setText("intestazione");
				category.setText("definisci categorie");
				catnumbers.setText("numeri categorie");
				messages.setText("messaggi");
				tp.setText("html");
				rtta.setText("incolla qui il testo");
				domandert.clear();
				Tooltip g= new Tooltip("");
				category.setTooltip(g);
				// catIns itself is not cleared; new groups overwrite its rows from the first one.
				catCount=0;
				vectorcrt=0;
				bcolor="";
				fcolor="";
				nomeFile.setEditable(true);
			}
		});
		//create anchorpane
		AnchorPane aprt = new AnchorPane();
		AnchorPane.setTopAnchor(category, 20.0);
		AnchorPane.setLeftAnchor(category, 10.0);
		AnchorPane.setTopAnchor(incategory, 20.0);
		AnchorPane.setLeftAnchor(incategory, 300.0);
		AnchorPane.setTopAnchor(rtta, 80.0);
		AnchorPane.setLeftAnchor(rtta, 10.0);
		AnchorPane.setTopAnchor(catnumbers, 240.0);
		AnchorPane.setLeftAnchor(catnumbers, 10.0);
		AnchorPane.setTopAnchor(indatart, 240.0);
		AnchorPane.setLeftAnchor(indatart, 300.0); 
		AnchorPane.setTopAnchor(creart, 300.0);
		AnchorPane.setLeftAnchor(creart, 10.0);
		AnchorPane.setTopAnchor(resetrt, 300.0);
		AnchorPane.setLeftAnchor(resetrt, 300.0);		
		aprt.getChildren().addAll(category,  incategory, rtta, catnumbers, indatart, creart, resetrt);
		rttab.setContent(aprt);

		//create Text Areas for quiz incrocio con le risposte
		domandacr = new TextArea("domanda");
		// Question and answer areas of the matching quiz; each save stores one pair.
		domandacr.setWrapText(true);
		domandacr.setMaxWidth(200.0);
		domandacr.setMaxHeight(150.0);

		rispostacr = new TextArea("risposta");
		rispostacr.setWrapText(true);
		rispostacr.setMaxWidth(200.0);
		rispostacr.setMaxHeight(150.0);

		//create a button for crtab
		Button indatacr = new Button("salva quesito");
		domandecr = new Vector<StringBuffer>();
		rispostecr= new Vector<StringBuffer>();
		// Stores one question/answer pair after checking both against empty and against their
		// exact placeholders. Quotes are removed rather than escaped, and the answer is trimmed
		// while the question keeps its surrounding spaces.
		indatacr.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event)
			{
				if (domandacr.getText().length()== 0 || domandacr.getText() == null)
				{
					showAlert("Attenzione! Non hai digitato una domanda!");
					domandacr.requestFocus();
				}
				else if (domandacr.getText().indexOf("domanda")!=-1 && domandacr.getText().length() == 7)
				{
					showAlert("Attenzione! Non hai digitato una domanda!");
					domandacr.requestFocus();
				}
				else if (rispostacr.getText().length()== 0 || rispostacr.getText() == null)
					showAlert("Attenzione! Non hai digitato una risposta!");
				else if (rispostacr.getText().indexOf("risposta")!=-1 && rispostacr.getText().length() == 8)
					showAlert("Attenzione! Non hai digitato una risposta!");
				else
				{
					// The pair is appended to the two parallel vectors together, keeping their
					// indexes aligned.
					domandecr.add(new StringBuffer(domandacr.getText().replaceAll("'","").replaceAll("\"","")));
					domandacr.setText("domanda");
					rispostecr.add(new StringBuffer(rispostacr.getText().trim().replaceAll("'","").replaceAll("\"","")));
					rispostacr.setText("risposta");
					domandacr.requestFocus();
					vectorccr++;
					messages.setText("Domande: "+vectorccr);
				}
			}
		});
		Button creacr = new Button("crea il quiz");
		// Builds the matching quiz: a three-column grid of numbered questions, empty drop zones
		// and shuffled answers, which the learner drags into the zones and checks against the key
		// in codice.js.
		creacr.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event)
			{
				getCheck();
				if(check == true)
				{
					if(domandecr.size()==0)
						showAlert("Attenzione! Prima di creare il quiz devi inserire domande e risposte!");
					else if (rispostecr.size()==0)
						showAlert("Attenzione! Prima di creare il quiz devi inserire domande e risposte!");
					else
					{
						String sCR = "";
						if(nomeFile.getText().indexOf("CR")==-1)
							sCR = nomeFile.getText()+"CR";
						else
							sCR = nomeFile.getText();

						// h receives the CSS: borders use fcolor, grid-container sets three
						// columns of 33, 33 and 34 percent, and the classes dropzone and new style
						// empty and confirmed zones.
						String h="";
						String body ="";
						String textA ="";
						String footer ="";
						String cutnumbers="";
						String evaluate="";
						String pushr ="";
						String rises ="";
						String control="";
						String check1 ="";
						String clock="";
						String reg="";
						String showit="";

						//complete the HTML part
						h="<!DOCTYPE html>\n"+
								"<html>\n"+
								"<head><title>"+sCR+"</title>\n"+
								"<meta charset=\"utf-8\">\n"+
								"<style type=\"text/css\"> \n"+
								" <!-- \n"+
								" * {background:"+bcolor+";font-family:"+fontType.getValue()+";"+
								" font-size:"+fontSize.getValue()+";color:"+fcolor+";}\n"+
								"input {background:"+fcolor+";color: "+bcolor+";padding: 5px;border-radius:5px}\n"+
								"input:focus {outline:none}\n"+
								".nb {text-align: left; border: 1px solid "+fcolor+";border-radius:5px;box-sizing: border-box; padding: 20px}\n"+
								".nb2 {text-align: center; font-weight: bold; box-sizing: border-box; padding: 20px}\n"+
								".nb3 {}\n"+
								".grid-container {display: grid; grid-template-columns: 33% 33% 34%; grid-gap: 3px; box-sizing: border-box; padding: 2px;}\n"+
								".dropzone {border: 1px solid "+fcolor+";border-radius:5px; padding:20px; cursor: move}\n"+
								".new {border: 3px solid "+fcolor+";border-radius:5px;text-align: center; padding:20px;}\n"+
								"-->\n</style> \n";

						//complete the body
						body="<script src='"+sCR+"/codice.js' type='text/javascript'></script>\n"+
								"</head>\n"+
								"<body onload=\"Clock()\">\n"+
								"<div class = \"nb2\">"+intest.getText()+"</div>\n"+
								"<div class = \"grid-container\">\n"+
								"<div class = \"nb2\">domande - questions</div>\n"+
								"<div class = \"nb2\">trascina qui - drag and drop here</div>\n"+
								"<div class = \"nb2\">scegli una risposta - choose</div>\n";

						//re-assign to dcr and rcr the questions and answers
						dcr= new StringBuffer[vectorccr];
						// Snapshots of both vectors, sized by the pair counter.
						domandecr.copyInto(dcr);
						rcr= new StringBuffer[vectorccr];
						rispostecr.copyInto(rcr);

						//create the quiz folder
						fcr = new File(sCR);
						// Relative to the working directory; an existing folder is reused.
						fcr.mkdir();	
						dcr = new StringBuffer[vectorccr];
						domandecr.copyInto(dcr);
						rcr = new StringBuffer[vectorccr];
						rispostecr.copyInto(rcr);

						try
						{
							FileWriter fwCodCR = new FileWriter(sCR+"/codice.js");
							BufferedWriter bwCodCR = new BufferedWriter(fwCodCR);
							PrintWriter pwCodCR = new PrintWriter(bwCodCR);

							// cutNumbers truncates to two decimals: 0.8571 becomes "0.85".
							cutnumbers="function cutNumbers(n)\n"+
									"{    var nS = n +'';\n"+
									"     if (nS.indexOf('.')!=-1)\n"+
									"     nS = nS.substring(0,nS.indexOf('.')+3); return nS;\n"+
									"}\n";
							// evaluate maps a grade to a bilingual band, e.g. 0.8 to distinto,
							// 0.62 to sufficiente, below 0.6 to non sufficiente.
							evaluate="function evaluate(h)\n"+
									"{   if(h<=1 && h>=0.9)\n"+
									"    return \"<b> ottimo - excellent (\" + cutNumbers(h) + \") 0.9 - 1</b>\";\n"+
									"    else if(h<0.9 && h>=0.75)\n"+
									"    return \"<b> distinto - very good (\" + cutNumbers(h) + \") 0.75 - 0.9</b>\";\n"+
									"    else if(h<0.75 && h>0.65)\n"+
									"    return \"<b> buono - good (\" + cutNumbers(h) + \") 0.65 - 0.75</b>\";\n"+
									"    else if(h<=0.65 && h>=0.6)\n"+
									"    return \"<b> sufficiente - adequate (\" + cutNumbers(h) + \") 0.6 - 0.65</b>\";\n"+
									"    else if(h<0.6)\n"+
									"    return \"<b> non sufficiente - not adequate (\" + cutNumbers(h) + \") meno di - less than 0.6</b>\";\n"+
									"}\n";
							// Script globals for the right and wrong counts and the answer key.
							pushr="var esatte=0;\n"+
									"var errate=0;\n"+
									"var buttB=document.getElementById(\"butt\");\n"+
									"var clockB=document.getElementById(\"clock\");\n"+
									"var risEs = new Array();\n";
							// risEs is written from rcr before rcr is shuffled below, so risEs[d]
							// is the right answer for question d.
							for (int d= 0; d<dcr.length;d++)
							{
								rises+="risEs["+d+"]='"+rcr[d]+"';\n";
							}
							// control counts the filled drop zones d0 to dn−1.
							control="var exec = 0;\n"+
									"function control()\n"+
									"{   exec=0;\n"+
									"    for(var b = 0; b < risEs.length; b++)\n"+
									"\t   {   var sb = document.getElementById(\"d\"+b).innerHTML;\n"+
									"        if (sb=='' || sb==null)\n"+
									"        {\n"+
									"        }\n"+
									"        else\n"+
									"        {   exec++;\n"+
									"        }\n"+
									"    }\n"+
									"    return exec;\n"+
									"}\n";
							// check requires every drop zone to be filled, then compares each
							// zone's innerHTML with its key; right pairs are restyled with class
							// new and made non-draggable. esatte is recounted from zero on every
							// check while errate keeps adding up, and the grade is (right −
							// wrong)/right: five pairs all right on a second check after one
							// earlier error give (5 − 1)/5 = 0.8, distinto, with percentage 80.
							check1="function check()\n"+
									"{   esatte = 0;\n"+
									"    if (esatte < risEs.length)\t\n"+
									"    {    for(var b = 0; b < risEs.length; b++)\n"+
									"\t\t{ \tvar sb = document.getElementById(\"d\"+b);\n          var sx = document.getElementById(\"s\"+b);\n"+
									"          if (sb.innerHTML=='' || sb.innerHTML==null)\n"+ 
									"          {   alert(\"rispondi a tutte le domande! - complete the test!\");\n"+
									"              return false;\n"+
									"          }\n"+
									"          if(risEs[b]==sb.innerHTML)\n"+
									"\t\t    {   esatte++;\n"+
									"              sb.setAttribute(\"draggable\", \"none\");\n"+
									"              sb.setAttribute(\"class\", \"new\");\n"+
									"              sx.setAttribute(\"draggable\", \"none\");\n"+
									"              sx.setAttribute(\"class\", \"nb3\");\n"+
									"\t\t\t}\n"+
									"            else if (risEs[b] != sb.innerHTML)\n"+
									"\t\t    {\terrate++;\n"+
									"          }\n"+
									"        }\n"+
									"        var eser=\"giuste - correct: \"+esatte+\"<br>sbagliate - wrong: \"+errate+\"<br>\";\n"+
									"        var esito=evaluate((esatte-errate)/esatte)+\"<br>\";\n"+
									"        var perc='percent: '+cutNumbers(((esatte-errate)/esatte)*100)+'%<br>';\n"+
									"        var theCl = \"tempo - time: \"+document.getElementById('clock').innerHTML+\"<br>\";\n"+
									"        var cqB=document.getElementById(\"cq\");\n"+
									"        cqB.innerHTML=eser+perc+esito+theCl;\n"+
									"    }\n"+
									"}\n";
							// Once-a-second counter started by the body's onload; it also returns
							// the displayed time.
							clock="var secs=0;\n"+
									"var mins=0;\n"+
									"var hours=0;\n"+
									"function Clock()\n"+
									"{\t\tvar theclock=document.getElementById('clock');\n"+
									"\t\tsecs++;\n"+
									"\t\tif (secs>=60)\n"+
									"\t\t{\tsecs=0;\n"+
									"\t\t\tmins++;\n"+
									"\t\t\tif (mins < 10)\n"+
									"\t\t\tmins= '0' + mins;\n"+
									"\t\t}\n"+
									"\t\telse if(mins>=60)\n"+
									"\t\t{\tmins=0;\n"+
									"\t\t\thours++;\n"+
									"\t\t\tif(hours <10)\n"+
									"\t\t\thours='0'+hours;\n"+
									"\t\t}\n"+
									"\t\tif (secs < 10)\n"+
									"\t\tsecs= '0' + secs;var theclockB=document.getElementById(\"theclock\");\n"+
									"\t\ttheclock.innerHTML = hours + ':' + mins + ':' + secs;\n"+
									"\t\twindow.setTimeout('Clock();',1000);\n"+
									"\t\treturn theclock.innerHTML;\n"+
									"}\n";
							// The drag handlers move an answer: dragstart remembers the dragged
							// element's innerHTML, a drop on any dropzone writes it there, and
							// dragend empties the source, so the text moves rather than being
							// copied. Dropping anywhere else reloads the page, which restarts the
							// quiz.
							reg="var dragged;\n" +
									"/* events fired on the draggable target */\n" +
									"document.addEventListener(\"drag\", function( event ) \n{" +
									"  }, false);\n" +
									"document.addEventListener(\"dragstart\", function( event ) \n{" +
									"  // store a ref. on the dragged elem\n" +
									"   dragged = event.target.innerHTML;\n" +
									"   // make it half transparent\n" +
									"   event.target.style.opacity = .5;\n" +
									" \n"+
									"}, false);\n" +
									"document.addEventListener(\"dragend\", function( event ) \n{" +
									"   // reset the transparency\n" +
									"    event.target.style.opacity = \"\";\n" +
									"    event.target.innerHTML = \"\";\n"+
									"}, false);\n\n" +
									"/* events fired on the drop targets */\n" +
									"document.addEventListener(\"dragover\", function( event ) \n{" +
									"   // prevent default to allow drop\n" +
									"    event.preventDefault();\n" +
									"}, false);\n" +
									"document.addEventListener(\"dragenter\", function( event ) \n{" +
									"   // highlight potential drop target when the draggable element enters it\n" +
									"    if ( event.target.className == \"dropzone\" ) \n" +
									"    {" +
									"  event.target.style.background = \"\";\n" +
									"    }\n" +
									"}, false);\n" +
									"document.addEventListener(\"dragleave\", function( event ) \n{" +
									"   // reset background of potential drop target when the draggable element leaves it\n" +
									"    if ( event.target.className == \"dropzone\" ) \n" +
									"    {" +
									"  event.target.style.background = \"\";\n" +
									"    }\n" +
									"}, false);\n" +
									"document.addEventListener(\"drop\", function( event ) {\n" +
									"    // prevent default action (open as link for some elements)\n" +
									"    event.preventDefault();\n" +
									"    // move dragged elem to the selected drop target\n" +
									"    if ( event.target.className == \"dropzone\" ) \n" +
									"    {" +
									"   event.target.style.background = \"\";\n" +
									"        event.target.innerHTML = dragged;\n" +
									"    }    \n"+
									"\telse if (event.target.className != \"dropzone\")\n"+
									"\t{\tlocation.reload();\n"+
									"\t}\n"+
									"  }, false);";
							// dragS puts plain-text data on the transfer when a drag starts on an
							// answer.
							showit="function dragS ()\n"+
									"{   event.dataTransfer.setData('text/plain',null);\n"+
									"}\n";
							// Helpers come before check, which calls them; the drag listeners are
							// registered as the script loads.
							pwCodCR.print(cutnumbers+
									evaluate+
									pushr+
									rises+
									control+
									check1+
									clock+
									reg+
									showit
									);
							pwCodCR.close();
							bwCodCR.close();
							fwCodCR.close();
						}
						catch(Exception e)
						{
							System.out.println(e.toString());
						}
						//create a random list for rcr 
						List<StringBuffer> strList = Arrays.asList(rcr);
						// Shuffling happens after the key is written; Arrays.asList shares rcr's
						// storage, so rcr is shuffled in place and the copy back keeps that order.
						Collections.shuffle(strList);
						rcr = strList.toArray(new StringBuffer[strList.size()]);

						//put the textAreas together
						for (int a = 0; a < vectorccr;a++)
						{
							// Each row holds a numbered question, an empty drop zone d<a> and one
							// shuffled answer in s<a>; the answer cells are dropzones too, so
							// items can be dragged back.
							textA+=
									"<div class = \"nb\">"+(a+1)+"."+dcr[a]+"</div>\n"+ 
									"<div class = \"dropzone\"  id=\"d"+a+"\"  draggable = \"true\"></div>\n"+
									"<div class = \"dropzone\" id = \"s"+a+"\" ondragstart=\"javascript:dragS()\" draggable = \"true\">"+rcr[a]+"</div>\n";
						}

						//put the footer and close the html file
						footer="<div class = \"nb2\" id = \"butt\">\n"+
								"<input type=\"button\" value=\"controlla - check\" onclick=\"check()\">\n"+
								"</div>\n"+
								"<div class = \"nb2\" id = \"cq\">QuestionMark</div>\n"+
								"<div class = \"nb2\" id = \"clock\">00:00:00</span>\n"+
								"</div></div>\n"+
								"</body>\n"+
								"</html>";

						//show the code
						tp.setText(
								h+
								body+
								textA+
								footer);
						// The name takes the CR suffix so the page saved with Salva lands beside
						// its folder.
						if(nomeFile.getText().indexOf("CR")==-1)
							nomeFile.setText(nomeFile.getText()+"CR");
						nomeFile.setEditable(false);	
					}
				}
			}
		});
		Button resetcr = new Button("reset");
		// Clears both matching fields, the saved pairs and the shared settings.
		resetcr.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				nomeFile.setText("nome file");
				intest.setText("intestazione");
				domandacr.setText("domanda");
				rispostacr.setText("risposta");
				messages.setText("messaggi");
				tp.setText("html");
				domandecr.clear();
				rispostecr.clear();
				vectorccr=0;
				bcolor="";
				fcolor="";
				nomeFile.setEditable(true);
			}
		});
		//create anchorpane
		AnchorPane apcr = new AnchorPane();
		AnchorPane.setTopAnchor(domandacr, 50.0);
		AnchorPane.setLeftAnchor(domandacr, 10.0);
		AnchorPane.setTopAnchor(rispostacr, 50.0);
		AnchorPane.setLeftAnchor(rispostacr, 400.0);
		AnchorPane.setTopAnchor(indatacr, 50.0);
		AnchorPane.setLeftAnchor(indatacr, 250.0);
		AnchorPane.setTopAnchor(creacr, 250.0);
		AnchorPane.setLeftAnchor(creacr, 10.0);
		AnchorPane.setTopAnchor(resetcr, 250.0);
		AnchorPane.setLeftAnchor(resetcr, 400.0);
		apcr.getChildren().addAll(domandacr, rispostacr, indatacr, creacr, resetcr);
		crtab.setContent(apcr);

		//create a TextArea for quiz riordina frasi
		domandarf= new TextArea("frase in sequenza\ncorretta");
		// The placeholder spans two lines; the mix button compares against exactly that text.
		domandarf.setWrapText(true);
		domandarf.setMaxWidth(200.0);
		domandarf.setMaxHeight(150.0);

		rispostarf = new TextArea("frase mischiata");
		rispostarf.setWrapText(true);
		rispostarf.setMaxWidth(200.0);
		rispostarf.setMaxHeight(150.0);

		domanderf = new Vector<StringBuffer>();
		risposterf= new Vector<StringBuffer>();

		//create a button
		Button mix= new Button("mischia frase");
		// Shuffles the words of the correct sentence into the mixed field. The sentence is trimmed
		// and lower-cased; it must differ from the placeholder, contain a space, and contain
		// neither <br> nor a closing tag.
		mix.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle (ActionEvent event)
			{
				// Lower-casing here matches the lower-cased sentence stored by indatarf.
				String g = domandarf.getText().trim().toLowerCase();
				String g2="";
				if (g==null || g.length()==0)
					showAlert("Attenzione! Manca la frase da mischiare!");
				else
				{
					// Checked after lower-casing, which leaves the placeholder unchanged since it
					// is already lower case.
					if (g.indexOf("frase in sequenza\ncorretta")!=-1)
						showAlert("Attenzione! Manca la frase da mischiare!");
					else if(g.indexOf(' ')==-1)
							showAlert("Attenzione! La frase non contiene spazi vuoti tra le parole, non pu\u00f2 essere mischiata!");
					else if(g.indexOf("<br>")!=-1 || g.indexOf("</")!=-1)
						showAlert("Attenzione! Modificare lo stile del testo dopo aver mischiato la frase !");
					else
					{
						// Words are split on spaces, so runs of spaces produce no empty words.
						StringTokenizer stk = new StringTokenizer(g, " ");
						Vector <StringBuffer> parole = new Vector<StringBuffer>();
						int paroleCount=0;
						while (stk.hasMoreTokens())
						{
							parole.add(new StringBuffer(stk.nextToken()));
							paroleCount++;
						}
						order= new String[paroleCount];
						for(int s=0; s<paroleCount; s++)
						{
							order[s]=new String(parole.get(s));
						}
						// Arrays.asList is a view of order, so the shuffle reorders order itself;
						// the original word order can come out again.
						List<String> strList = Arrays.asList(order);
						Collections.shuffle(strList);
						order = strList.toArray(new String [strList.size()]);
						for (int j =0; j<order.length; j++)
						{
							g2+=" "+order[j];
						}							
						// Words are joined with single spaces: "il gatto dorme" may become "dorme
						// il gatto".
						rispostarf.setText(g2.trim());
					}
				}
			}
		});
		Button indatarf = new Button("salva quesito");
		// Stores the pair: the correct sentence lower-cased as in mix, and the mixed one as shown,
		// with quotes in both turned into character references. The mixed text is only checked
		// against its placeholder, so it may be edited by hand.
		indatarf.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event)
			{
				if (rispostarf.getText()==null|| rispostarf.getText()=="")
					showAlert("Attenzione! Le parole della frase devono essere mischiate!");
				else if (rispostarf.getText().indexOf("frase mischiata")!=-1)
					showAlert("Attenzione! Le parole della frase devono essere mischiate!");
				else
				{
					// The page compares the typed answer exactly with this stored text, so
					// learners have to type it in lower case with the same spacing.
					domanderf.add(new StringBuffer(domandarf.getText().trim().toLowerCase().replaceAll("'","&#39;").replaceAll("\"","&#34;")));
					domandarf.setText("frase in sequenza\ncorretta");
					risposterf.add(new StringBuffer(rispostarf.getText().trim().replaceAll("'","&#39;").replaceAll("\"","&#34;")));
					rispostarf.setText("frase mischiata");
					vectorcrf++;
					messages.setText("Domande: "+vectorcrf);
					domandarf.requestFocus();
				}
			}
		});
		Button crearf= new Button("crea il quiz");
		// Builds the reorder quiz: the page shows one mixed sentence and a textarea, and codice.js
		// holds every correct and mixed sentence and advances after each right answer.
		crearf.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event)
			{
				getCheck();
				if(check == true)
				{
					if(domanderf.size()==0)
						showAlert("Attenzione! Prima di creare il quiz devi inserire domande e risposte!");
					else if (risposterf.size()==0)
						showAlert("Attenzione! Prima di creare il quiz devi inserire domande e risposte!");
					else
					{
						String sRF ="";
						if(nomeFile.getText().indexOf("RF")==-1)
							sRF=nomeFile.getText()+"RF";
						else
							sRF=nomeFile.getText();

						String htmlOpen= "";
						String css="";
						String shbody="";
						String divOpen="";
						String cells="";
						String frasi="";
						String frasiA="";
						String mixed="";
						String mixedA="";
						String varvarie="";
						String correct="";
						String error="";
						String pushr="";
						String cutnumbers="";
						String check1="";
						String evaluate="";
						String nextph="";
						String clock="";

						// With media on, feedback audio and gif are shown in the footer div CQ.
						if(quizMedia.isSelected() )
						{
							correct="CQB.innerHTML='<audio controls autoplay hidden>'+\n"+
									"  '<source src=\""+sRF+"/applause.wav\" type=\"audio/ogg\">'+\n"+
									"  '<source src=\""+sRF+"/applause.wav\" type=\"audio/mpeg\">'+\n"+
									"'Your browser does not support the audio element.</audio>'+\n"+
									"'<img src=\""+sRF+"/images1.gif\">';\n";

							error="CQB.innerHTML='<audio controls autoplay hidden>'+\n"+
									"'<source src=\""+sRF+"/carbrake.wav\" type=\"audio/ogg\">'+\n"+
									"'<source src=\""+sRF+"/carbrake.wav\" type=\"audio/mpeg\">'+\n"+
									"'Your browser does not support the audio element.</audio>'+\n"+
									"'<img src=\""+sRF+"/images2.gif\">';\n";
						}
						else
						{
							correct="";
							error="";
						}

						// Snapshots of both vectors, sized by the item counter.
						drf = new StringBuffer[vectorcrf];
						domanderf.copyInto(drf);
						rrf = new StringBuffer[vectorcrf];
						risposterf.copyInto(rrf);

						// Relative to the working directory; an existing folder is reused.
						frf = new File(sRF);
						frf.mkdir();

						htmlOpen="<!DOCTYPE html>\n"+
								"<html>\n"+          
								"<head>\n"+          
								"<title>"+sRF+"</title>\n"+          
								"<meta charset=\"utf-8\">\n";        

						// The textarea takes the same font and colour as the page, centred with
						// padding.
						css="<style type=\"text/css\">\n"+
								"<!--\n"+
								"* {font-family:"+fontType.getValue()+";font-size: "+
								fontSize.getValue()+";color:"+fcolor+"}\n"+
								"body {background:"+bcolor+";padding:5px;}\n"+
								"textarea {font-family:"+fontType.getValue()+";color: "+
								fcolor+";font-size: "+
								fontSize.getValue()+"; text-align: center; padding: 10px}\n"+
								"input {background:"+fcolor+";font-family:"+fontType.getValue()+";color:"+bcolor+";font-size: "+
								fontSize.getValue()+";border-radius:5px}\n"+
								"input:focus {outline:none}\n"+

								".uphead {position:absolute; top: 1%; left: 1%; width: 98%; height: 5%; text-align:center; padding: 2px}\n"+
								".upleft {position:absolute; top: 7%; left: 1%; width: 48%; height: 16%; overflow:auto; text-align:center; padding: 10px}\n"+
								".upright {position:absolute; top: 7%; left: 51%; width: 48%; height: 16%; overflow:auto; padding: 10px}\n"+
								".foo {position:absolute; top: 85%; left: 1%; width: 98%; height: 10%; overflow:auto; text-align:center; padding: 10px}\n"+
								"-->\n"+
								"</style>\n";

						shbody="<script src='"+sRF+"/codice.js' type='text/javascript'></script>\n"+
								"</head>\n"+         
								"<body onload=\"Clock()\">\n"+              
								"<form action=\"post\" id=\"f1\" name=\"f1\">\n";

						// The upper-left box, id result, shows instructions, button and clock, and
						// later the completion message; rispEs receives the score.
						divOpen="<div id = \"cap\" class = \"uphead\">"+intest.getText().trim()+"</div>\n"+
								"<div id=\"result\" class=\"upleft\">\n"+
								"Riordina la frase, poi clicca su Controlla<br>\n"+
								"<br><input type='button' value='Controlla' onclick='check()'>\n"+
								"<br><br><span id=\"clock\" style=\"background:silver;color:red\">00:00:00</span>\n"+
								"</div>"+
								"<div id = \"rispEs\" class=\"upright\">\n"+
								"Risposte esatte: <br>Errate: <br> Percentuale: <br> Valutazione: <br> Domande sbagliate n.:\n"+
								"</div>\n";

						// Only the first mixed sentence is in the page; nextPh swaps in the
						// others.
						cells="<div id = \"central\" style = \"position: absolute; top: 25%; left: 1%; width: 97%; height: 50%; overflow: auto; text-align: center;  border: 1px solid gray; padding: 10px\">\n"+
								"<br /><br /><br /><span id=\"mix\">"+rrf[0]+"</span>\n"+
								"<br /><br /><br /><textarea id=\"ordered\" name=\"ordered\" rows=\"3\" cols=\"50\"></textarea>\n"+
								"</div>"+
								"<div id = \"CQ\" class = \"foo\">\nQuestionMark\n</div>\n"+
								"</form>\n"+        
								"</body>\n"+         
								"</html>";

						try{
							FileWriter fwCodRF = new FileWriter(sRF+"/codice.js");
							BufferedWriter bwCodRF = new BufferedWriter(fwCodRF);
							PrintWriter pwCodRF = new PrintWriter(bwCodRF);
							frasi="var frasi = new Array();\n";
							// Sentences go into double-quoted script strings, which is why their
							// quotes were turned into character references when saved.
							for (int h=0; h<vectorcrf; h++)
							{
								frasiA+="frasi["+h+"]=\""+drf[h]+"\";\n";
							}
							mixed="var mixed = new Array();\n";
							for (int k=0; k<vectorcrf; k++)
							{
								mixedA+="mixed["+k+"]=\""+rrf[k]+"\";\n";
							}
							// The clock counters are declared here with the other globals, before
							// Clock uses them.
							varvarie="var index = 0;\n"+
									"var risposta=\"\";\n"+
									"var esatte = 0;\n"+
									"var errate = 0;\n"+
									"var errors = new Array();\n"+
									"var secs=0;var mins=0; var hours=0;\n"+
									"var esS=\"Risposte esatte: \";\n"+
									"var erS=\"Errate: \";var percS = \"Percentuale: \";\n"+
									"var valS = \"Valutazione: \";var sbS = \"Domande sbagliate n.: \";\n"+
									"var brS = \"<br>\";";

							cutnumbers="function cutNumbers(n)\n"+
									"{    var nS = n +'';\n"+
									"     if (nS.indexOf('.')!=-1)\n"+
									"     nS = nS.substring(0,nS.indexOf('.')+3); return nS;\n"+
									"}\n";
							// pushR reads the textarea and converts quotes into character
							// references so the typed answer can equal the stored sentence.
							pushr="function pushR()\n"+
									"{\trisposta=document.f1.ordered.value;\n"+
									"    for (a=0; a<risposta.length; a++)\n"+
									"    {\tif (risposta.charAt(a)=='\\'')\n"+
									"          risposta=risposta.replace(/'/gi,\"&#39;\");\n"+
									"\t    else if (risposta.charAt(a)=='\\\"')\n"+
									"          risposta=risposta.replace(/\"/gi,\"&#34;\");\n    }\n}\n";
							// While fewer than all but one sentence are right, a right answer
							// plays feedback, clears the textarea and shows the next mixed
							// sentence, and a wrong one records its number. From then on a right
							// answer only marks the test complete. Evaluate rewrites the score box
							// after every check.
							check1="function check()\n{\tpushR();\n"+
									"\t\tvar CQB=document.getElementById(\"CQ\");\n"+
									"    if (esatte<(frasi.length-1))\n"+
									"    {\tif(risposta==frasi[index])\n"+
									"        {\tesatte++;\n"+
									"        var CQB=document.getElementById(\"CQ\");\n"+
									correct+"        document.f1.ordered.value=\"\";document.f1.ordered.focus();\n"+
									"        nextPh();\n        }\n"+
									"        else\n        {\terrate++;\n"+
									"            var CQB=document.getElementById(\"CQ\");\n"+
									error+"            errors[index]=index+1;\n        }\n"+
									"    }\n"+
									"    else if (esatte>=(frasi.length-1))\n"+
									"    {\tif(risposta==frasi[index])\n"+
									"        {\tesatte++;\n"+
									"            var CQB=document.getElementById(\"CQ\");\n"+
									correct+"            var resultB=document.getElementById(\"result\");\n"+
									"            var clockB=document.getElementById(\"clock\");\n"+
									"            resultB.innerHTML=\"TEST COMPLETATO IN \"+clockB.innerHTML;\n"+
									"        }\n"+
									"        else\n"+
									"            {\terrate++;\n"+
									error+"                \terrors[index]=index+1;\n"+
									"            }\n"+
									"      }\n"+
									"      Evaluate();\n"+
									"}\n";
							// Evaluate shows the percentage cut to one decimal and the grade
							// (right − wrong)/right cut to two: with 2 right and 1 wrong, 66.666…%
							// becomes 66.6% and the grade 0.5 is non sufficiente.
							evaluate="function Evaluate()\n"+
									"{   var perc = esatte/(esatte+errate)*100+'%';\n"+
									"    if (perc.indexOf('.')!=-1)\n"+
									"    {   perc = perc.substring(0,perc.indexOf('.')+2)+'%';\n"+
									"    }\n"+
									"    var val = cutNumbers((esatte-errate)/esatte);\n"+
									"    var valT=\"\";\n"+
									"    if(val<=1 && val>=0.9) \n"+
									"    {   valT=\"<span class='boo'>\" + val + \" Ottimo (tra 0.9 e 1)<\\/span>\";\n"+
									"    }\n"+
									"    else if (val<0.9 && val>0.75) \n"+
									"    {   valT=\"<span class='boo'>\" + val + \" Distinto (tra 0.9 e 0.75)<\\/span>\";\n"+
									"    }\n"+
									"    else if (val<=7.5 && val>0.65) \n"+
									"    {   valT=\"<span class='boo'>\" + val + \" Buono (tra 0.75 e 0.65) <\\/span>\";\n"+
									"    }\n"+
									"    else if (val<=0.65 && val>=0.6) \n"+
									"    {   valT=\"<span class='boo'>\" + val + \" Sufficiente (tra 0.65 e 0.6)<\\/span>\";\n"+
									"    }\n"+
									"    else if (val<0.6)\n"+
									"    {   valT=\"<span class='boo'>\" + val + \" Non sufficiente (minore di 0.6)<\\/span>\";\n"+
									"    }\n"+
									"    var rispEsB=document.getElementById(\"rispEs\");\n"+
									"    rispEsB.innerHTML=esS+esatte+brS+erS+errate+brS+percS+perc+brS+valS+valT+brS+sbS+errors.join(\"-\");\n"+
									"}\n";
							// nextPh advances the index and shows the next mixed sentence,
							// returning focus to the textarea.
							nextph="function nextPh()\n"+
									"{   index++;\n"+
									"    var mixB = document.getElementById(\"mix\");\n"+
									"    mixB.innerHTML=mixed[index];\n"+
									"    document.f1.ordered.focus();\n"+
									"}";
							// Same once-a-second counter as the other quiz types, started by the
							// body's onload.
							clock="function Clock()\n"+
									"{   theclock=document.getElementById('clock');\n"+
									"    secs++;\n"+
									"    if (secs>=60)\n"+
									"    {\tsecs=0;\n"+
									"        mins++;\n"+
									"        if (mins < 10) mins= '0' + mins;\n"+
									"    }\n"+
									"    else if(mins>=60)\n"+
									"    {\tmins=0;\n"+
									"        hours++;\n"+
									"        if(hours <10) hours='0'+hours;\n"+
									"    }\n"+
									"    if (secs < 10) \n"+
									"    {   secs= '0' + secs;\n"+
									"    }\n"+
									"    theclock.innerHTML = hours + ':' + mins + ':' + secs;\n"+
									"    window.setTimeout('Clock();',1000);\n}";

							pwCodRF.print(
									frasi+
									frasiA+
									mixed+
									mixedA+
									varvarie+
									pushr+
									cutnumbers+
									check1+
									evaluate+
									nextph+
									clock);
							pwCodRF.close();
							bwCodRF.close();
							fwCodRF.close();

							// The media copy runs inside the same try, after codice.js is closed,
							// so a missing media file leaves the script already written and only
							// prints the error.
							if(quizMedia.isSelected() )
							{
								FileInputStream in1 = new FileInputStream(new File("audios/applause.wav"));
								FileOutputStream out1 = new FileOutputStream(new File(frf,"applause.wav"));
								while (in1.available()!=0)
								{
									out1.write(in1.read());
								}
								in1.close();
								out1.close();
								FileInputStream in2 = new FileInputStream(new File("audios/carbrake.wav"));
								FileOutputStream out2 = new FileOutputStream(new File(frf,"carbrake.wav"));
								while (in2.available()!=0)
								{
									out2.write(in2.read());
								}
								in2.close();
								out2.close();
								FileInputStream in3 = new FileInputStream(new File("imgs/images1.gif"));
								FileOutputStream out3 = new FileOutputStream(new File(frf,"images1.gif"));
								while (in3.available()!=0)
								{
									out3.write(in3.read());
								}
								in3.close();
								out3.close();
								FileInputStream in4 = new FileInputStream(new File("imgs/images2.gif"));
								FileOutputStream out4 = new FileOutputStream(new File(frf,"images2.gif"));
								while (in4.available()!=0)
								{
									out4.write(in4.read());
								}
								in4.close();
								out4.close();
							}
						}
						catch(Exception e){
							System.out.println(e.toString());
						}

						// The reorder page is complete in these parts, closing tags included, so
						// Salva accepts it.
						tp.setText(
								htmlOpen+
								css+
								shbody+
								divOpen+
								cells
								);	
						// The name takes the RF suffix so the page saved with Salva lands beside
						// its folder.
						if(nomeFile.getText().indexOf("RF")==-1)
							nomeFile.setText(nomeFile.getText()+"RF");
						nomeFile.setEditable(false);
					}
				}
			}
		});
		Button resetrf = new Button("reset");
		// Clears both reorder fields, the saved pairs and the shared settings.
		resetrf.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				nomeFile.setText("nome file");
				intest.setText("intestazione");
				domandarf.setText("frase in sequenza\ncorretta");
				rispostarf.setText("frase mischiata");
				messages.setText("messaggi");
				tp.setText("html");
				domanderf.clear();
				risposterf.clear();
				vectorcrf=0;
				bcolor="";
				fcolor="";
				nomeFile.setEditable(true);
			}
		});
		//create anchorpane
		AnchorPane aprf = new AnchorPane();
		AnchorPane.setTopAnchor(domandarf, 50.0);
		AnchorPane.setLeftAnchor(domandarf, 10.0);
		AnchorPane.setTopAnchor(rispostarf, 50.0);
		AnchorPane.setLeftAnchor(rispostarf, 400.0);
		AnchorPane.setTopAnchor(mix, 50.0);
		AnchorPane.setLeftAnchor(mix, 250.0);
		AnchorPane.setTopAnchor(indatarf, 100.0);
		AnchorPane.setLeftAnchor(indatarf, 250.0);
		AnchorPane.setTopAnchor(crearf, 250.0);
		AnchorPane.setLeftAnchor(crearf, 10.0);
		AnchorPane.setTopAnchor(resetrf, 250.0);
		AnchorPane.setLeftAnchor(resetrf, 400.0);
		aprf.getChildren().addAll(domandarf, rispostarf, mix, indatarf, crearf, resetrf);
		rftab.setContent(aprf);

		//arrange the button, areas, etc in the root panel and set the stage
		root.add(menuBar, 0, 0, 4, 1);
		// Cells are given as column, row, column span and row span on the 20 by 20 grid: menu,
		// hints and link field on row 0, settings on rows 2 to 7, the logo below them, the quiz
		// tabs from row 10, messages on row 19, and the html pane from column 8 rightwards.
		root.add(bglabel, 5, 0, 3, 1);
		root.add(linkText, 8, 0, 4, 1);    
		root.add(undolabel, 13, 0, 3, 1);
		root.add(redolabel, 16, 0, 4, 1);    
		root.add(nomeFile, 0, 2, 2, 1);
		root.add(backColor, 3, 2, 2, 1);
		root.add(quizMedia, 5, 2, 2, 1);
		root.add(fontType, 0, 4, 2, 1);
		root.add(fontSize, 3, 4, 2, 1);    
		root.add(fontColor, 5, 4, 2, 1);    
		root.add(intest, 0, 6, 2, 2);    
		root.add(titolo, 3, 6, 4, 2);
		root.add(stile, 5, 6, 6, 2);
		root.add(htpane, 8, 2, 13, 16); 
		root.add(view1, 2, 8, 4, 2);
		root.add(tab, 0, 10, 7, 9);  
		root.add(messages, 5, 19, 10, 1);
		// The scene is sized to the primary screen's visual bounds, the area not taken by system
		// bars.
		Rectangle2D primaryScreenBounds = Screen.getPrimary().getVisualBounds();
		Scene scene = new Scene(root, primaryScreenBounds.getWidth(), primaryScreenBounds.getHeight());
		primaryStage.setScene(scene);
		primaryStage.sizeToScene();
		//set the style sheet
		scene.getStylesheets().add(getClass().getResource("qm-style.css").toExternalForm());
		// The stylesheet added just before is looked up next to this class; if it is missing,
		// getResource returns null and start fails before this line.
		primaryStage.show();
	}

	/**
	 * Shows a modal warning and waits until it is closed, so the calling handler resumes only
	 * afterwards.
	 */
	public void showAlert(String message) {
		Alert alert = new Alert(Alert.AlertType.WARNING);
		alert.setTitle("Attenzione!");
		alert.setHeaderText(null);
		alert.setContentText(message);
		alert.showAndWait();
	}

	/**
	 * Validates the settings every quiz needs, in this order: a file name other than the
	 * placeholder, both colours confirmed, font and size values present, and a heading that is
	 * neither empty nor contains "intestazione". The first failure shows its alert, focuses the
	 * field where there is one and sets check false; otherwise check becomes true. The same value
	 * is returned.
	 */
	public boolean getCheck() {
		if (nomeFile.getText() == null || nomeFile.getText().length() == 0
				|| nomeFile.getText().indexOf("nome file") != -1) {
			showAlert("Scegli un nome file!");
			nomeFile.requestFocus();
			nomeFile.selectAll();
			check = false;
		} else if (bcolor == "" || fcolor == "") {
			showAlert("Non hai selezionato un colore per lo sfondo o per il font!");
			check = false;
		} else if (fontType.getValue() == null || fontSize.getValue() == null) {
			showAlert("Scegli un font e la sua dimensione!");
			check = false;
		} else if (intest.getText() == null || intest.getText().length() == 0) {
			showAlert("Scegli un' intestazione per il quiz!");
			intest.requestFocus();
			intest.selectAll();
			check = false;
		} else if (intest.getText().indexOf("intestazione") != -1) {
			showAlert("Scegli un' intestazione per il quiz diversa da ' intestazione'!");
			intest.requestFocus();
			intest.selectAll();
			check = false;
		} else {
			check = true;
		}

		return check;
	}

	/**
	 * Opens the background colour window by calling the inner Application's start directly on a
	 * new Stage; no second launch happens, so it runs as an ordinary window on the JavaFX thread.
	 */
	private void openBcolorPicker(ActionEvent event) {
		Stage stage = new Stage();
		bcolorPicker picker = new bcolorPicker();
		picker.start(stage);
	}

	private void selectNomeFile(MouseEvent event) {
		nomeFile.selectAll();
	}

	/**
	 * arm gives the button its pressed look, then the font colour window opens the same way as the
	 * background one.
	 */
	private void openFcolorPicker(Button button, ActionEvent event) {
		button.arm();
		Stage stage = new Stage();
		fcolorPicker picker = new fcolorPicker();
		picker.start(stage);
	}

	private void selectIntest(MouseEvent event) {
		intest.selectAll();
	}

	private void selectLinkText(MouseEvent event) {
		linkText.selectAll();
	}

	/**
	 * Appends the click position minus 51 on each axis, with trailing commas, giving a flat list
	 * x,y,x,y,. A click at (151, 101) in the pane adds "100,50,". The image sits 50 pixels from
	 * the pane's top and left.
	 */
	private void recordCoords(MouseEvent event) {
		coords.setText(coords.getText() + Math.round(event.getX() - 51) + "," + Math.round(event.getY() - 51) + ",");
	}


	/**
	 * Font colour window: on each change the ColorPicker value is turned into "#RRGGBB" and kept
	 * in the outer field f, and the confirm button copies f into fcolor and closes the window.
	 * Closing without confirming leaves fcolor unchanged.
	 */
	class fcolorPicker extends Application {
		@Override
		public void start(Stage stage) {
			// Starts at white, so a colour counts as chosen only after the picker value changes.
			ColorPicker colorPicker = new ColorPicker();
			colorPicker.setValue(Color.WHITE);
		
			Circle circle = new Circle(50.0);
			circle.setFill(colorPicker.getValue());
			colorPicker.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent event) {
					circle.setFill(colorPicker.getValue());
					// "0xRRGGBBAA" -> "#RRGGBB"
					f = colorPicker.getValue() + "";
					// White, the initial value, gives "0xffffffff", then "ffffffff", then
					// "#ffffff".
					f = f.substring(2);
					f = "#" + f.substring(0, f.length() - 2);
				}
			});
			

			Button getCol = new Button("Seleziona questo colore");
			getCol.setPrefWidth(200);
			getCol.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent event) {
					// Copies whatever f holds; f changes only when the picker value changes.
					fcolor = f;
					stage.close();
				}
			});
			
			
			// The preview circle sits at the left, the picker beside it and the confirm button
			// below.
			AnchorPane root = new AnchorPane(circle, colorPicker, getCol);
			root.getStyleClass().add("main-root");
			root.setPadding(new Insets(10));
			AnchorPane.setLeftAnchor(circle, 0.0);
			AnchorPane.setTopAnchor(circle, 10.0);
			AnchorPane.setLeftAnchor(colorPicker, 150.0);
			AnchorPane.setTopAnchor(colorPicker, 30.0);
			AnchorPane.setLeftAnchor(getCol, 50.0);
			AnchorPane.setTopAnchor(getCol, 200.0);

			Scene scene = new Scene(root, 400, 300);
			scene.getStylesheets().add(getClass().getResource("qm-style.css").toExternalForm());

			stage.setTitle("QuestionMark pannello colori del font");
			stage.setScene(scene);
			stage.show();
		}
	}
	
	/**
	 * Same as the font window, for the background: b holds the pending value and confirm copies it
	 * to bcolor.
	 */
	class bcolorPicker extends Application {
		@Override
		public void start(Stage stage) {
			ColorPicker colorPicker = new ColorPicker();
			colorPicker.setValue(Color.WHITE);
		
			Circle circle = new Circle(50.0);
			circle.setFill(colorPicker.getValue());
			colorPicker.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent event) {
					circle.setFill(colorPicker.getValue());
					// "0xRRGGBBAA" -> "#RRGGBB"
					b = colorPicker.getValue() + "";
					// Pure red gives "0xff0000ff", then "ff0000ff" here, then "#ff0000" once the
					// alpha pair is dropped.
					b = b.substring(2);
					b = "#" + b.substring(0, b.length() - 2);
				}
			});
			

			Button getCol = new Button("Seleziona questo colore");
			getCol.setPrefWidth(200);
			getCol.setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent event) {
					bcolor = b;
					stage.close();
				}
			});
			
			
			AnchorPane root = new AnchorPane(circle, colorPicker, getCol);
			root.getStyleClass().add("main-root");
			root.setPadding(new Insets(10));
			AnchorPane.setLeftAnchor(circle, 0.0);
			AnchorPane.setTopAnchor(circle, 10.0);
			AnchorPane.setLeftAnchor(colorPicker, 150.0);
			AnchorPane.setTopAnchor(colorPicker, 30.0);
			AnchorPane.setLeftAnchor(getCol, 50.0);
			AnchorPane.setTopAnchor(getCol, 200.0);

			Scene scene = new Scene(root, 400, 300);
			scene.getStylesheets().add(getClass().getResource("qm-style.css").toExternalForm());

			stage.setTitle("QuestionMark pannello colori dello sfondo");
			stage.setScene(scene);
			stage.show();
		}
	}
}
