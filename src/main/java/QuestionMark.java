/*
 * A JavaFX Application subclass that declares grouped state: shared font and file controls, then
 * for each question group a counter, a Vector of StringBuffer entries, a StringBuffer array, a
 * File and text areas, with the CR and RF groups keeping paired Vectors and arrays. The
 * constructor seeds two string fields, main starts the JavaFX runtime, and getCheck exposes a
 * boolean flag.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.util.Vector;

import javafx.application.Application;
import javafx.scene.control.Button;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

public class QuestionMark extends Application{
	
	private String bcolor, b, fcolor, f;
	private boolean check;
	
	//Componenti comuni
	private ChoiceBox<String> fontType, fontSize;
	private TextField nomeFile;
	private TextArea tp, messages;
	private TextField intest,linkText;
	private TabPane htpane;
	//CV Fedele
	private int vectorcvf;
	private Vector<StringBuffer> domandevf;
	private File fvf;
	private TextArea domandavf;
	private StringBuffer[] dvf;
	//RM
	private int vectorcrm;
	private Vector<StringBuffer> domanderm;
	private StringBuffer[] drm;
	private File frm;
	private TextArea domandarm, corretta, errata1, errata2, errata3;
	//CV Casuale
	private int vectorccf;
	private Vector<StringBuffer> domandecf;
	private StringBuffer[] dcf;
	private File fcf;
	private TextArea cfta;
	private int catCount;
	private String numbers;
	//RT
	private int vectorcrt;
	private Vector<StringBuffer> domandert;
	private File frt;
	private StringBuffer[] drt;
	private TextArea rtta;
	//CR
	private int vectorccr;
	private Vector<StringBuffer> domandecr;
	private Vector<StringBuffer> rispostecr;
	private StringBuffer[] dcr;
	private StringBuffer[] rcr;
	private File fcr;
	private TextArea domandacr;
	private TextArea rispostacr;
	private String[] order;
	//RF
	private File frf;
	private Vector<StringBuffer> domanderf;
	private Vector<StringBuffer> risposterf;
	private int vectorcrf;
	private StringBuffer[] drf;
	private StringBuffer[] rrf;
	private TextArea domandarf;
	private TextArea rispostarf;
	//IV
	private Button ch_image;
	private TextArea coords;
	private AnchorPane apimg;
	private ScrollPane scroll;	
	
	public QuestionMark() 
	{
		// Both fields hold the four-character text "null", not a null reference, so they are
		// non-null right after construction.
		this.f = "null";	this.b = "null";
	}
	
	class bcolorPicker extends Application{
		@Override
		public void start(Stage stage) {
		
		}
	}
	
	class fcolorPicker extends Application{
		
		@Override
		public void start(Stage stage) {
		
		}
	}
	
	
	public static void main(String args[]) {
		// launch(Class, String...) starts the JavaFX runtime, builds the named class through its
		// no-argument constructor, and calls its start method on the JavaFX application thread. It
		// returns only once the application exits.
		launch(model.QuestionMark.class, args);
	}
	
	@Override
	public void start(Stage stage) throws FileNotFoundException, MalformedURLException {
		
		
		
		
	}
	public void showAlert(String message)
	{
		
	}
	
	/**
	 * check is false, the Java default for a boolean field, until some code assigns it.
	 */
	public boolean getCheck() {
		return this.check;
	}

}
