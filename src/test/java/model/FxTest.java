package model;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.geometry.Point2D;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Labeled;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** Drives the program's own window, as launch() builds it, the way a user does: by labels, tabs and menus. */
abstract class FxTest {

	/**
	 * Like Runnable, but allowed to throw, so steps can do file I/O and assertions.
	 */
	interface Step {
		void run() throws Exception;
	}

	protected Stage stage;
	/** The quiz's name field, found at start by its placeholder. */
	protected TextField nome;
	/** Files and folders a test makes in the working folder; deleted after it. */
	protected final List<String> made = new ArrayList<>();

	@BeforeAll
	static void toolkit() {
		try {
			// Throws IllegalStateException if the toolkit is already running; that case is not an
			// error here.
			Platform.startup(() -> {});
		} catch (IllegalStateException alreadyStarted) {
		}
		// Without this, closing every window after each test would end the toolkit that later
		// tests need.
		Platform.setImplicitExit(false);
	}

	@BeforeEach
	void open() {
		fx(() -> {
			stage = new Stage();
			// The program's own start() builds the window, so tests see the real layout and
			// handlers.
			new QuestionMark().start(stage);
			nome = find(TextField.class, "nome file");
		});
	}

	@AfterEach
	void close() {
		fx(() -> {
			// The list is copied first because closing a window removes it from
			// Window.getWindows().
			for (Window w : new ArrayList<>(Window.getWindows()))
				if (w instanceof Stage)
					((Stage) w).close();
		});
		for (String path : made)
			delete(new File(path));
	}

	static void delete(File f) {
		// listFiles returns null for a plain file or a missing path, so the recursion ends at
		// files; failed deletes are ignored.
		File[] inside = f.listFiles();
		if (inside != null)
			for (File g : inside)
				delete(g);
		f.delete();
	}

	/** Runs the step on the FX thread and waits for it; an alert it opens fails the test with its text. */
	static void fx(Step step) {
		CompletableFuture<Void> done = start(step);
		try {
			// A step that opens a modal alert blocks until the alert is closed; the 20 s timeout
			// then reports the alert's text.
			done.get(20, TimeUnit.SECONDS);
		} catch (java.util.concurrent.TimeoutException e) {
			fail("FX step did not end; open alert: " + openAlert());
		} catch (Exception e) {
			// The step's own failure is rethrown, unwrapped from the future's ExecutionException.
			throw new AssertionError(e.getCause() != null ? e.getCause() : e);
		}
	}

	private static CompletableFuture<Void> start(Step step) {
		CompletableFuture<Void> done = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				step.run();
				done.complete(null);
			} catch (Throwable t) {
				// Catches Throwable so a failed assertion inside the step reaches the waiting test
				// thread.
				done.completeExceptionally(t);
			}
		});
		return done;
	}

	/** Runs the step, which must open showAlert's window; returns the alert's text after closing it with OK. */
	static String alert(Step step) {
		// Not waited on here: the step is blocked inside the alert until OK is pressed below.
		CompletableFuture<Void> done = start(step);
		// Polling through fx() works while the alert is open, because the alert's nested event
		// loop still runs queued steps.
		DialogPane pane = waitFor(() -> dialog(), "an alert");
		String text = pane.getContentText();
		fx(() -> ((Button) pane.lookupButton(ButtonType.OK)).fire());
		try {
			done.get(20, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError("after the alert \"" + text + "\"", e);
		}
		return text;
	}

	private static DialogPane dialog() {
		// Only a showing window whose root is a DialogPane counts as an alert.
		for (Window w : new ArrayList<>(Window.getWindows()))
			if (w.getScene() != null && w.getScene().getRoot() instanceof DialogPane && w.isShowing())
				return (DialogPane) w.getScene().getRoot();
		return null;
	}

	private static String openAlert() {
		DialogPane pane = dialog();
		return pane == null ? "none" : pane.getContentText();
	}

	static <T> T waitFor(java.util.function.Supplier<T> what, String name) {
		// Tries up to 200 × 100 ms = 20 s; the supplier runs on the FX thread and returns null
		// while nothing is there.
		for (int i = 0; i < 200; i++) {
			AtomicReference<T> found = new AtomicReference<>();
			fx(() -> found.set(what.get()));
			if (found.get() != null)
				return found.get();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return fail("no " + name + " appeared");
	}

	/** Every node under root, tab contents and scroll contents included. */
	static List<Node> nodes(Node root) {
		List<Node> all = new ArrayList<>();
		if (root == null)
			return all;
		all.add(root);
		// The contents of a TabPane's tabs and a ScrollPane's content are reached explicitly,
		// because they are not listed among the ordinary children, so unselected tabs are searched
		// too.
		if (root instanceof TabPane)
			for (Tab t : ((TabPane) root).getTabs())
				all.addAll(nodes(t.getContent()));
		else if (root instanceof ScrollPane)
			all.addAll(nodes(((ScrollPane) root).getContent()));
		else if (root instanceof Parent)
			for (Node n : ((Parent) root).getChildrenUnmodifiable())
				all.addAll(nodes(n));
		return all;
	}

	/**
	 * Null for nodes with no label or text, which never equals a search label.
	 */
	static String text(Node n) {
		if (n instanceof Labeled)
			return ((Labeled) n).getText();
		if (n instanceof TextInputControl)
			return ((TextInputControl) n).getText();
		return null;
	}

	/** The first node of that type under root that passes the test. */
	static <T extends Node> T first(Node root, Class<T> type, Predicate<T> test, String what) {
		// Depth-first in layout order, so "first" depends on where a node sits in the window.
		for (Node n : nodes(root))
			if (type.isInstance(n) && test.test(type.cast(n)))
				return type.cast(n);
		return fail("no " + type.getSimpleName() + " " + what);
	}

	/** The first node of that type under root whose label or text is the given one. */
	static <T extends Node> T find(Node root, Class<T> type, String label) {
		return first(root, type, n -> label.equals(text(n)), "\"" + label + "\"");
	}

	<T extends Node> T find(Class<T> type, String label) {
		return find(stage.getScene().getRoot(), type, label);
	}

	Tab tab(String label) {
		for (Node n : nodes(stage.getScene().getRoot()))
			if (n instanceof TabPane)
				for (Tab t : ((TabPane) n).getTabs())
					if (t.getText().equals(label))
						return t;
		return fail("no tab " + label);
	}

	<T extends Node> T inTab(String tab, Class<T> type, String label) {
		return find(tab(tab).getContent(), type, label);
	}

	/** The editor: the html tab's TextArea. */
	TextArea editor() {
		return (TextArea) tab("html").getContent();
	}

	TextArea messages() {
		// Assumes the messages area is the only read-only TextArea in the window.
		return first(stage.getScene().getRoot(), TextArea.class, a -> !a.isEditable(), "for messages");
	}

	MenuItem menu(String menu, String item) {
		for (javafx.scene.control.Menu m : find(MenuBar.class).getMenus())
			if (m.getText().equals(menu))
				for (MenuItem i : m.getItems())
					if (i.getText().equals(item))
						return i;
		return fail("no menu item " + menu + " > " + item);
	}

	<T extends Node> T find(Class<T> type) {
		return find(stage.getScene().getRoot(), type);
	}

	/** A ChoiceBox found by its first item, the label it shows at start. */
	@SuppressWarnings("unchecked")
	ChoiceBox<String> choice(String label) {
		// Takes item 0 of every ChoiceBox it passes, so an empty ChoiceBox in the window would
		// throw here.
		return first(stage.getScene().getRoot(), ChoiceBox.class, c -> c.getItems().get(0).equals(label), label);
	}

	/** A click at x,y in the node's own coordinates. */
	static void click(Node node, double x, double y) {
		// The event carries scene coordinates for both its scene and screen positions.
		Point2D at = node.localToScene(x, y);
		Event.fireEvent(node, new MouseEvent(MouseEvent.MOUSE_CLICKED, at.getX(), at.getY(), at.getX(), at.getY(),
				MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, true, false, false, null));
	}

	/** Runs the step, which opens GTK's file dialog with that title; picks the file in it as a user does, by typing its path; with no file, cancels it. */
	static void choose(String title, File file, Step step) throws Exception {
		CompletableFuture<Void> done = start(step);
		String id = "";
		// Polls xdotool for up to 100 × 200 ms = 20 s until a window with that title exists.
		for (int i = 0; i < 100 && id.isEmpty(); i++) {
			Thread.sleep(200);
			id = xdotool("search", "--name", title).trim();
		}
		// If several windows match, the first id listed is used.
		xdotool("windowfocus", "--sync", id.split("\n")[0]);
		if (file == null)
			xdotool("key", "Escape");
		else {
			// Ctrl+L opens the dialog's location field, so a full path can be typed; the sleeps
			// give the dialog time to react.
			xdotool("key", "ctrl+l");
			Thread.sleep(300);
			xdotool("type", file.getAbsolutePath());
			Thread.sleep(300);
			xdotool("key", "Return");
		}
		done.get(20, TimeUnit.SECONDS);
	}

	private static String xdotool(String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of("xdotool"));
		command.addAll(List.of(args));
		// stderr is merged into the output, so a failed search leaves error text in the result.
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		return out;
	}

	/** Opens a colour window with its button, picks the colour as a user does, then "Seleziona questo colore". */
	void pickColour(String button, String window, Color colour) {
		fx(() -> {
			find(Button.class, button).fire();
			Stage picker = (Stage) Window.getWindows().stream()
					.filter(w -> w instanceof Stage && window.equals(((Stage) w).getTitle())).findFirst().get();
			// The colour window must already be open when the button's handler returns; otherwise
			// findFirst().get() throws.
			ColorPicker p = find(picker.getScene().getRoot(), ColorPicker.class);
			p.setValue(colour);
			// setValue alone does not fire onAction, so the event is sent as a user's pick would
			// send it.
			p.fireEvent(new ActionEvent());
			find(picker.getScene().getRoot(), Button.class, "Seleziona questo colore").fire();
		});
	}

	static <T extends Node> T find(Node root, Class<T> type) {
		return first(root, type, n -> true, "");
	}

	/** Fills in what getCheck asks before a quiz is made: name, both colours, font, size, heading. */
	void ready(String name) {
		// The window titles must match exactly.
		pickColour("colore sfondo", "QuestionMark pannello colori dello sfondo", Color.YELLOW);
		pickColour("colore font", "QuestionMark pannello colori del font", Color.BLUE);
		fx(() -> {
			// Set after the colours; this fills every field getCheck checks, in the same step.
			nome.setText(name);
			find(TextField.class, "intestazione").setText("Verifica");
			choice("scegli un font").setValue("Arial, Sans-Serif");
			choice("dim. testo").setValue("large");
		});
	}
}
